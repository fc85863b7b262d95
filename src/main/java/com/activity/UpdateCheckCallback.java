/*
 * Compares the server's answer with this install: first the app's own version code against
 * min_version_code, then the server's database version against the local one. Only the flags given
 * by updateNotif decide whether an up-to-date result or a failure is shown.
 */
package com.activity;

import android.content.pm.PackageManager;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

class UpdateCheckCallback extends AsyncHttpResponseHandler {
    final MainActivity owner;
    /**
     * The local database version, 0 when the repository had none.
     */
    private final int localVersion;
    private final boolean showFailure;
    private final boolean showUpToDate;

    UpdateCheckCallback(MainActivity owner, int localVersion, boolean showFailure, boolean showUpToDate) {
        this.owner = owner;
        this.localVersion = localVersion;
        this.showFailure = showFailure;
        this.showUpToDate = showUpToDate;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            JSONObject answer = new JSONObject(new String(responseBody));
            int versionCode = owner.getPackageManager().getPackageInfo(owner.getPackageName(), 0).versionCode;
            // The app check comes first; example: app code 10, minimum 12, server version 8, local
            // 7 shows type 5, not 3.
            if (versionCode < answer.getInt("min_version_code")) {
                owner.showUpdateDialog(5);
            } else if (answer.getInt("version") > localVersion) {
                owner.showUpdateDialog(3);
            } else if (showUpToDate) {
                owner.showUpdateDialog(2);
            }
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            // A missing key, an answer that is not JSON or missing package info is treated like a
            // network failure, so it also obeys showFailure.
            onFailure(statusCode, headers, responseBody, e);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (showFailure)
            owner.showUpdateDialog(1);
    }
}
