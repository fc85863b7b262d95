/*
 * Handles the server's answer to a trial claim from the splash screen: a granted trial stores the
 * account email and end time in the preferences and then shows trial dialog type 1, and every
 * other outcome shows type 2 or 3.
 */
package com.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

class ClaimTrialCallback extends AsyncHttpResponseHandler {
    final SplashScreen owner;

    ClaimTrialCallback(SplashScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A granted trial answers {"end": <epoch millis>}; an answer without it counts as none.
        try {
            final long end = new JSONObject(new String(responseBody)).getLong("end");
            // The email stored is owner.accountEmail as it is when the answer arrives, not when
            // the claim was sent.
            owner.prefs.setUserEmailAddress(owner.accountEmail);
            owner.prefs.setUserSubscriptionEnd(end);
            owner.showTrialDialog(1);
        } catch (JSONException e) {
            owner.showTrialDialog(3);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // An error status from the server refuses the trial; no answer at all (status 0) offers a retry.
        owner.showTrialDialog(statusCode != 0 && responseBody != null ? 2 : 3);
    }
}
