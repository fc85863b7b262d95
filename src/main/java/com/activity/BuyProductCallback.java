/*
 * Handles the server's reply to a purchase request from the splash screen: the reply's payload
 * string goes to the billing helper's subscribe with the fixed product id, and every way this can
 * fail ends in subscription dialog type 4.
 */
package com.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

class BuyProductCallback extends AsyncHttpResponseHandler {
    final SplashScreen owner;

    BuyProductCallback(SplashScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String payload;
        // A body that is not JSON, or has no payload key, leaves payload null, which the check
        // below sends to the same dialog as a network failure.
        try {
            payload = new JSONObject(new String(responseBody)).getString("payload");
        } catch (JSONException e) {
            payload = null;
        }
        // subscribe is false when the purchase flow does not start (e.g. no Play billing).
        if (payload == null || !owner.billingHelper.subscribe(owner, "com.javanlabs.isda.akses_bulanan", payload))
            owner.showSubscriptionDialog(4);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        owner.showSubscriptionDialog(4);
    }
}
