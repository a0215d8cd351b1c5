/*
 * Typed client that turns the server's XML replies into bean objects. Each call goes to a
 * RawBralaRiaApi, which returns the response body as a stream, and XmlHelper maps that stream onto
 * a bean or onto one of the two private wrapper classes used for lists. Instances are cached per
 * base URL in a static map, so callers asking for the same URL share one client and one
 * RawBralaRiaApi. The list calls return an empty list instead of null when the reply holds no
 * entries.
 */
package com.bralaria.apps.api;

import com.bralaria.apps.bean.Application;
import com.bralaria.apps.bean.Attachment;
import com.bralaria.apps.bean.C2DMDevice;
import com.bralaria.apps.bean.Feedback;
import com.bralaria.apps.bean.User;
import com.bralaria.apps.bean.Version;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

public class BralaRiaApi {

    private final RawBralaRiaApi mRawBralaRiaApi;
    /**
     * Keyed by base URL; nothing removes entries, so each URL keeps the same instance for the life
     * of the class.
     */
    private final static Map<String, BralaRiaApi> apiInstances = new HashMap<String, BralaRiaApi>();
    private final String mApiUrl;

    private BralaRiaApi() {
        mApiUrl = ApiConstants.BASE_URL;
        mRawBralaRiaApi = new RawBralaRiaApi(mApiUrl, true);
    }

    private BralaRiaApi(String apiUrl) {
        if (apiUrl == null) {
            throw new NullPointerException("API url cannot bee null");
        }
        mApiUrl = apiUrl;
        mRawBralaRiaApi = new RawBralaRiaApi(mApiUrl, true);
    }

    /**
     * Uses BASE_URL as the key, so this method and getApiInstance(ApiConstants.BASE_URL) return
     * the same object.
     */
    public static BralaRiaApi getApiInstance() {
        if (!apiInstances.containsKey(ApiConstants.BASE_URL)) {
            apiInstances.put(ApiConstants.BASE_URL, new BralaRiaApi());
        }
        return apiInstances.get(ApiConstants.BASE_URL);
    }

    /**
     * A null URL fails in the constructor with NullPointerException, before anything is put in the
     * map.
     */
    public static BralaRiaApi getApiInstance(String apiUrl) {
        if (!apiInstances.containsKey(apiUrl)) {
            apiInstances.put(apiUrl, new BralaRiaApi(apiUrl));
        }
        return apiInstances.get(apiUrl);
    }

    public User login(String username, String password) throws BralaRiaException {
        return XmlHelper.fromXml(User.class, mRawBralaRiaApi.login(username, password));
    }

    public List<Application> getApps(String userId) throws BralaRiaException {
        AppsResponse appsResponse = XmlHelper.fromXml(AppsResponse.class, mRawBralaRiaApi.getApps(userId));
        // A null response and a reply with no app elements both give a new empty list.
        return appsResponse == null || appsResponse.applications == null ? new ArrayList<Application>() : appsResponse.applications;
    }

    public Application getApp(String appId) throws BralaRiaException {
        return XmlHelper.fromXml(Application.class, mRawBralaRiaApi.getApp(appId));
    }

    public List<Version> getVersions(String appId) throws BralaRiaException {
        Versions versionsResponse = XmlHelper.fromXml(Versions.class, mRawBralaRiaApi.getVersions(appId));
        return versionsResponse == null || versionsResponse.versions == null ? new ArrayList<Version>() : versionsResponse.versions;
    }

    public Attachment attachFile(String appId, String fileToUpload, String comment, String type) throws BralaRiaException {
        if (appId == null) {
            throw new NullPointerException("App ID cannot be null");
        }
        if (fileToUpload == null) {
            throw new NullPointerException("File path cannot be null");
        }
        // Checked before any network call; comment and type are passed on unchecked.
        if (!new File(fileToUpload).exists()) {
            throw new IllegalStateException("File does not exist");
        }
        return XmlHelper.fromXml(Attachment.class, mRawBralaRiaApi.attachFile(appId, fileToUpload, comment, type));
    }

    public Feedback sendFeedback(String name, String email, String subject, String body) throws BralaRiaException {
        return XmlHelper.fromXml(Feedback.class, mRawBralaRiaApi.sendFeedback(name, email, subject, body));
    }

    public C2DMDevice registerDevice(String deviceId, String email, String registrationId) throws BralaRiaException {
        return XmlHelper.fromXml(C2DMDevice.class, mRawBralaRiaApi.registerDevice(deviceId, email, registrationId));
    }

    @SuppressWarnings("UnusedDeclaration")
    public String getGridFsUrl(String objectId) {
        // No separator is added, so with the default root ending in a slash, objectId "abc" gives
        // the root followed by "grid/abc".
        return String.format("%sgrid/%s", mApiUrl, objectId);
    }

    @Root(name = "response")
    @Default(DefaultType.FIELD)
    private static class Versions {
        /**
         * Inline list of version elements directly under the response root; required=false leaves
         * the field null when none are present, which getVersions turns into an empty list.
         */
        @ElementList(entry = "version", required = false, inline = true, type = Version.class)
        private List<Version> versions;
    }

    @Root(name = "apps")
    @Default(DefaultType.FIELD)
    private static class AppsResponse {
        @ElementList(inline = true, entry = "app", required = false, type = Application.class)
        private List<Application> applications;
    }

}
