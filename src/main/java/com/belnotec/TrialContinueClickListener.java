/*
 * Handles the continue button of the trial dialog. After dismissing it, the listener asks the
 * dialog's subscriptionHelper for the subscription status. A subscribed user goes straight to
 * CloseSplash(500); anyone else goes to ClaimTrial on the hosting SplashScreen.
 */
package com.belnotec;

import android.content.DialogInterface;

import com.activity.SplashScreen;

class TrialContinueClickListener implements DialogInterface.OnClickListener {
    final DialogTrial trial;

    TrialContinueClickListener(DialogTrial trial) {
        this.trial = trial;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        trial.dismiss();
        if (trial.subscriptionHelper.getStatusSubscription()) {
            ((SplashScreen) trial.getActivity()).CloseSplash(500);
        } else
            ((SplashScreen) trial.getActivity()).ClaimTrial();
    }
}
