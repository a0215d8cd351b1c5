/*
 * Builds and sends the HTTP calls behind BralaRiaApi and hands back raw response bodies as
 * streams. Most endpoints go through getGetRequest or getPostRequest, which add ".xml" to the
 * action, and then through executeRequest, which prints the URL when debug is on and runs the
 * request on the executor from HttpClient.getInstance(). File upload instead builds a multipart
 * POST on its own Apache client. Failures caught in either path surface as a BralaRiaException
 * holding only the original message.
 */
package com.bralaria.apps.api;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class RawBralaRiaApi {

    /**
     * Obtained once at construction and used for every request except file uploads.
     */
    private HttpClient mExecutor;
    private final String mApiUrl;
    private final boolean mDebug;

    RawBralaRiaApi(String apiUrl, boolean debug) {
        mApiUrl = apiUrl;
        mExecutor = HttpClient.getInstance();
        mDebug = debug;
    }

    /**
     * Credentials go out as the email and password parameters of a POST to sessions.xml;
     * BralaRiaApi parses the reply into a User.
     */
    public InputStream login(String username, String password) throws BralaRiaException {
        Request request = getPostRequest(ApiConstants.METHOD_LOGIN);
        request.addParameter(ApiConstants.PARAM_EMAIL, username);
        request.addParameter(ApiConstants.PARAM_PASSWORD, password);
        return executeRequest(request);
    }

    public InputStream getApps(String userId) throws BralaRiaException {
        Request request = getGetRequest(ApiConstants.METHOD_GET_APPS);
        request.addParameter(ApiConstants.PARAM_USER_ID, userId);
        return executeRequest(request);
    }

    public InputStream getApp(String appId) throws BralaRiaException {
        // The id becomes a path segment, so appId "42" gives action "apps/42.xml" with no query
        // parameter.
        Request request = getGetRequest(ApiConstants.METHOD_GET_APPS + "/" + appId);
        return executeRequest(request);
    }

    public InputStream getVersions(String appId) throws BralaRiaException {
        Request request = getGetRequest(ApiConstants.METHOD_GET_VERSIONS);
        request.addParameter(ApiConstants.PARAM_APP_ID, appId);
        return executeRequest(request);
    }

    public InputStream sendFeedback(String name, String email, String subject, String body) throws BralaRiaException {
        Request request = getPostRequest(ApiConstants.METHOD_SEND_FEEDBACK);
        request.addParameter(ApiConstants.PARAM_FEEDBACK_NAME, name);
        request.addParameter(ApiConstants.PARAM_FEEDBACK_EMAIL, email);
        request.addParameter(ApiConstants.PARAM_FEEDBACK_SUBJECT, subject);
        request.addParameter(ApiConstants.PARAM_FEEDBACK_BODY, body);
        return executeRequest(request);
    }

    public InputStream registerDevice(String deviceId, String email, String registrationId) throws BralaRiaException {
        Request request = getPostRequest(ApiConstants.METHOD_REGISTER_DEVICE);
        request.addParameter(ApiConstants.PARAM_C2DM_DEVICE_ID, deviceId);
        request.addParameter(ApiConstants.PARAM_C2DM_EMAIL, email);
        request.addParameter(ApiConstants.PARAM_C2DM_REGISTRATION_ID, registrationId);
        return executeRequest(request);
    }

    private InputStream executeRequest(Request request) throws BralaRiaException {
        try {
            if (mDebug) {
                System.out.println("Executing example API URL: " + request.getUrl());
            }
            // Any exception, checked or runtime, is wrapped in BralaRiaException; the cause and
            // its stack trace are dropped and only the message is kept.
            return mExecutor.execute(request);
        } catch (Exception e) {
            throw new BralaRiaException(e.getMessage());
        }
    }

    public InputStream attachFile(String appId, String fileToUpload, String comment, String type) throws BralaRiaException {
        // A new client for each upload, shut down in the finally block whether the upload succeeds
        // or fails.
        DefaultHttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(mApiUrl + ApiConstants.METHOD_ATTACHMENTS + ".xml");
        try {
            MultipartEntity reqEntity = new MultipartEntity();
            reqEntity.addPart("attachment[file]", new FileBody(new File(fileToUpload)));
            reqEntity.addPart("attachment[app_id]", new StringBody(appId));
            reqEntity.addPart("attachment[comment]", new StringBody(comment));
            reqEntity.addPart("attachment[type]", new StringBody(type));
            httppost.setEntity(reqEntity);
            HttpResponse response = httpclient.execute(httppost);
            // Any status of 300 or above, such as a 302 redirect or a 404, becomes an IOException
            // carrying the status line, which the catch below converts.
            if (response.getStatusLine().getStatusCode() >= 300) {
                throw new IOException(response.getStatusLine().toString());
            }
            // The body is copied into memory because the finally block shuts down the connection
            // manager before the caller reads the stream.
            return new ByteArrayInputStream(EntityUtils.toByteArray(response.getEntity()));
        } catch (IOException e) {
            throw new BralaRiaException(e.getMessage());
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
    }

    /**
     * Appends ".xml", so action "versions" becomes "versions.xml", passed to Request together with
     * mApiUrl.
     */
    private Request getGetRequest(String action) {
        return new Request(HttpClient.RequestMethod.GET, mApiUrl, action + ".xml");
    }

    private Request getPostRequest(String action) {
        return new Request(HttpClient.RequestMethod.POST, mApiUrl, action + ".xml");
    }
}
