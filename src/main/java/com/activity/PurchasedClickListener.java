/*
 * Click listener on the subscription screen that calls subscribeMonthly and ignores the clicked
 * view.
 */
package com.activity;

import android.view.View;

class PurchasedClickListener implements View.OnClickListener {
    final SubscriptionActivity owner;

    PurchasedClickListener(SubscriptionActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.subscribeMonthly();
    }
}
