package com.activity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.Calendar;

class SubscriptionBillingListener implements BillingProcessor.IBillingHandler {
    final SubscriptionActivity owner;

    SubscriptionBillingListener(SubscriptionActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // The product is a monthly subscription: access runs one month from the purchase.
        final Calendar end = Calendar.getInstance();
        if (details != null)
            end.setTime(details.purchaseTime);
        end.add(Calendar.MONTH, 1);
        owner.prefs.setUserSubscriptionEnd(end.getTimeInMillis());
        owner.prefs.setStatusSubscription(true);
        owner.UiUpdate();
        if (owner.restartAllowed)
            owner.RestartApp();
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        owner.showSubscriptionDialog(1);
    }

    @Override
    public void onBillingInitialized() {
    }
}
