/*
 * Sends each API request through one shared Apache client and hands back the whole response body
 * as an in-memory stream. A GET uses the URL that Request has already built with its query string,
 * while a POST sends the parameters as a UTF-8 form body. Any status outside 200 to 299 becomes an
 * IOException naming the code.
 */
package com.bralaria.apps.api;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class HttpClient {

    enum RequestMethod {
        GET, POST
    }

    private static final HttpClient instance = new HttpClient();
    private final DefaultHttpClient mClient = new DefaultHttpClient();

    private HttpClient() {
    }

    static HttpClient getInstance() {
        return instance;
    }

    synchronized InputStream execute(Request request) throws IOException {
        HttpUriRequest httpRequest;
        if (request.getMethod() == RequestMethod.GET) {
            httpRequest = new HttpGet(request.getUrl());
        } else {
            HttpPost post = new HttpPost(request.getUrl());
            post.setEntity(new UrlEncodedFormEntity(request.getParameters(), "UTF-8"));
            httpRequest = post;
        }
        HttpResponse response = mClient.execute(httpRequest);
        // Reading the body before the status check consumes the entity even for error replies, and
        // the returned stream no longer depends on the connection.
        byte[] body = EntityUtils.toByteArray(response.getEntity());
        int status = response.getStatusLine().getStatusCode();
        if (status < 200 || status >= 300) {
            throw new IOException("HTTP " + status);
        }
        return new ByteArrayInputStream(body);
    }
}
