/*
 * Handles the server's reply to a subscription request from the subscription screen: the payload
 * goes to billing subscribe with the fixed product id. An unreadable reply or a failed request
 * shows subscription dialog type 2, and subscribe refusing to start shows type 1.
 */
package com.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

class SubscribeCallback extends AsyncHttpResponseHandler {
    final SubscriptionActivity owner;

    SubscribeCallback(SubscriptionActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            final String payload = new JSONObject(new String(responseBody)).getString("payload");
            // subscribe is false when the purchase flow does not start (e.g. no Play billing).
            if (!owner.billingHelper.subscribe(owner, "com.javanlabs.isda.akses_bulanan", payload))
                owner.showSubscriptionDialog(1);
        } catch (JSONException e) {
            owner.showSubscriptionDialog(2);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        owner.showSubscriptionDialog(2);
    }
}
