/*
 * String constants for the raw API layer: form parameter names, the default server root, and
 * endpoint path segments that RawBralaRiaApi appends to the root with a ".xml" suffix.
 */
package com.bralaria.apps.api;

public class ApiConstants {

    public static final String PARAM_EMAIL = "email";
    public static final String PARAM_PASSWORD = "password";
    public static final String PARAM_USER_ID = "user_id";
    public static final String PARAM_APP_ID = "app_id";
    /**
     * Bracketed names group fields under one form object, as in feedback[name]; the four feedback
     * keys are sent together by sendFeedback.
     */
    public static final String PARAM_FEEDBACK_NAME = "feedback[name]";
    public static final String PARAM_FEEDBACK_EMAIL = "feedback[email]";
    public static final String PARAM_FEEDBACK_SUBJECT = "feedback[subject]";
    public static final String PARAM_FEEDBACK_BODY = "feedback[body]";
    public static final String PARAM_C2DM_DEVICE_ID = "c2dm_device[device_id]";
    public static final String PARAM_C2DM_EMAIL = "c2dm_device[email]";
    public static final String PARAM_C2DM_REGISTRATION_ID = "c2dm_device[registration_id]";

    /**
     * Ends with a slash because endpoint names are appended directly, with no separator added.
     */
    public static final String BASE_URL = "https://apps.api-host.example/";

    public static final String METHOD_LOGIN = "sessions";
    public static final String METHOD_GET_APPS = "apps";
    public static final String METHOD_GET_VERSIONS = "versions";
    public static final String METHOD_SEND_FEEDBACK = "feedbacks";
    public static final String METHOD_REGISTER_DEVICE = "c2dm_devices";
    public static final String METHOD_ATTACHMENTS = "attachments";

    private ApiConstants() {
    }
}
