/*
 * Click listener on the subscription screen that hands the activity to MarketHelper.OpenMarket; it
 * keeps no other state.
 */
package com.activity;

import android.view.View;

import com.util.MarketHelper;

class FeedbackClickListener implements View.OnClickListener {
    final SubscriptionActivity owner;

    FeedbackClickListener(SubscriptionActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        MarketHelper.OpenMarket(owner);
    }
}
