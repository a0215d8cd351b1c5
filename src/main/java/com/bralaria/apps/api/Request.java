/*
 * Describes one API call: its method, a URL made by appending the action to the base URL, and form
 * parameters kept in insertion order. For GET, getUrl adds them as a query string; for POST,
 * HttpClient sends them as the body.
 */
package com.bralaria.apps.api;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

class Request {

    private final HttpClient.RequestMethod mMethod;
    private final String mUrl;
    private final List<NameValuePair> mParameters = new ArrayList<NameValuePair>();

    Request(HttpClient.RequestMethod method, String apiUrl, String action) {
        mMethod = method;
        // No slash is inserted, so the base URL must end with one.
        mUrl = apiUrl + action;
    }

    void addParameter(String name, String value) {
        mParameters.add(new BasicNameValuePair(name, value));
    }

    HttpClient.RequestMethod getMethod() {
        return mMethod;
    }

    List<NameValuePair> getParameters() {
        return mParameters;
    }

    String getUrl() {
        if (mMethod == HttpClient.RequestMethod.GET && !mParameters.isEmpty()) {
            return mUrl + "?" + URLEncodedUtils.format(mParameters, "UTF-8");
        }
        return mUrl;
    }
}
