/*
 * Refreshes the subscription screen once the delay is over: UiUpdate runs, then the product text
 * shows the billing listing's toString, or the intro string when the listing is still null.
 */
package com.activity;

import com.anjlab.android.iab.v3.SkuDetails;
import com.nanda.education.R;

class DelayedUiRunnable implements Runnable {
    final SubscriptionActivity owner;

    DelayedUiRunnable(SubscriptionActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // By now billing has had time to connect, so the listing may have become available.
        owner.UiUpdate();
        final SkuDetails productInstance = owner.billingHelper.getPurchaseListingDetails("com.javanlabs.isda.akses_bulanan");
        owner.purchasedProduct.setText(productInstance != null ? productInstance.toString() : owner.getString(R.string.subscription_product_intro));
    }
}
