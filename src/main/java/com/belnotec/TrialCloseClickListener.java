/*
 * Handles the close button of the trial dialog. It dismisses the dialog, then calls
 * CloseSplash(500) on the hosting activity, which must be a SplashScreen.
 */
package com.belnotec;

import android.content.DialogInterface;

import com.activity.SplashScreen;

class TrialCloseClickListener implements DialogInterface.OnClickListener {
    final DialogTrial trial;

    TrialCloseClickListener(DialogTrial trial) {
        this.trial = trial;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        trial.dismiss();
        ((SplashScreen) trial.getActivity()).CloseSplash(500);
    }
}
