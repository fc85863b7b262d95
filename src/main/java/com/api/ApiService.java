package com.api;

import com.f.a.a.a;
import com.f.a.a.ae;
import com.f.a.a.g;

public class ApiService {
    public static String devBaseUrl = "http://dev.example";
    public static String baseUrl = "http://app.example";

    public static String diagnosePath = "api/diagnose/";
    public static String symptomPath = "api/symptom/";
    public static String updatePath = "api/update/";
    public static String updateDbPath = updatePath+"db/";
    public static String trialPath = "api/trial";
    public static String payloadPath = "api/payload";
    public static String verificationPath = "api/verification";

    public static String diagnoseUrl = baseUrl +"/"+ diagnosePath;
    public static String symptomUrl = baseUrl +"/"+ symptomPath;
    public static String updateUrl = baseUrl +"/"+ updatePath;
    public static String updateDbUrl = baseUrl +"/"+ updateDbPath;
    public static String trialUrl = baseUrl +"/"+ trialPath;
    public static String payloadUrl = baseUrl +"/"+ payloadPath;
    public static String verificationUrl = baseUrl +"/"+ verificationPath;

    public static final String helpUrl = baseUrl +"/help";

    public static a get(String url, ae params, g response) {
        a client = new a();
        client.setUserAgent("Mobile");
        client.setBasicAuth("YOUR_USERNAME", "YOUR_PASSWORD");
        client.addHeader("Accept", "application/json");
        client.setTimeout(10 * 1000);
        client.get(url, params, response);
        return client;
    }

    public static a post(String url, ae params, g response) {
        a client = new a();
        client.setUserAgent("Mobile");
        client.setBasicAuth("YOUR_USERNAME", "YOUR_PASSWORD");
        client.addHeader("Accept", "application/json");
        client.setTimeout(10 * 1000);
        client.post(url, params, response);
        return client;
    }

}
