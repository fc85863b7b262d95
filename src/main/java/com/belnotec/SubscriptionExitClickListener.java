/*
 * Handles the exit button of the subscription dialog. It dismisses the dialog, then finishes the
 * hosting activity, which is cast to SplashScreen and must be one.
 */
package com.belnotec;

import android.content.DialogInterface;

import com.activity.SplashScreen;

class SubscriptionExitClickListener implements DialogInterface.OnClickListener {
    final DialogSubscription subscription;

    SubscriptionExitClickListener(DialogSubscription subscription) {
        this.subscription = subscription;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        subscription.dismiss();
        ((SplashScreen) subscription.getActivity()).finish();
    }
}
