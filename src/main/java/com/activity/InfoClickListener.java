/*
 * Click listener on the subscription screen that opens subscription dialog type 3; the clicked
 * view is ignored.
 */
package com.activity;

import android.view.View;

class InfoClickListener implements View.OnClickListener {
    final SubscriptionActivity owner;

    InfoClickListener(SubscriptionActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showSubscriptionDialog(3);
    }
}
