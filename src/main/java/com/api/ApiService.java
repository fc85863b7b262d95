/*
 * Holds the server address and the endpoint URLs built from it, and sends GET or POST requests
 * through the loopj asynchronous HTTP client. Each call builds its own client with the same user
 * agent, basic authentication, JSON Accept header and timeout. It then passes the response to the
 * caller's handler and returns the request handle, which the caller can use to cancel the request.
 */
package com.api;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

public class ApiService {
    public static String devBaseUrl = "http://dev.example";
    /**
     * Read once when the class loads. The system property "api.base.url" takes precedence over the
     * built-in default.
     */
    public static String baseUrl = System.getProperty("api.base.url", "http://app.example");

    public static String diagnosePath = "api/diagnose/";
    public static String symptomPath = "api/symptom/";
    public static String updatePath = "api/update/";
    /**
     * Always nested under the update path, giving "api/update/db/".
     */
    public static String updateDbPath = updatePath+"db/";
    public static String trialPath = "api/trial";
    public static String payloadPath = "api/payload";
    public static String verificationPath = "api/verification";

    /**
     * These URLs are built from baseUrl during class initialisation, in declaration order, so
     * assigning baseUrl later does not change them. For example, updateDbUrl becomes baseUrl
     * followed by "/api/update/db/".
     */
    public static String diagnoseUrl = baseUrl +"/"+ diagnosePath;
    public static String symptomUrl = baseUrl +"/"+ symptomPath;
    public static String updateUrl = baseUrl +"/"+ updatePath;
    public static String updateDbUrl = baseUrl +"/"+ updateDbPath;
    public static String trialUrl = baseUrl +"/"+ trialPath;
    public static String payloadUrl = baseUrl +"/"+ payloadPath;
    public static String verificationUrl = baseUrl +"/"+ verificationPath;

    public static final String helpUrl = baseUrl +"/help";

    public static RequestHandle get(String url, RequestParams params, AsyncHttpResponseHandler response) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setUserAgent("Mobile");
        client.setBasicAuth("YOUR_USERNAME", "YOUR_PASSWORD");
        client.addHeader("Accept", "application/json");
        // The timeout is in milliseconds: 10 * 1000 gives 10 seconds.
        client.setTimeout(10 * 1000);
        return client.get(url, params, response);
    }

    public static RequestHandle post(String url, RequestParams params, AsyncHttpResponseHandler response) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setUserAgent("Mobile");
        client.setBasicAuth("YOUR_USERNAME", "YOUR_PASSWORD");
        client.addHeader("Accept", "application/json");
        client.setTimeout(10 * 1000);
        return client.post(url, params, response);
    }

}
