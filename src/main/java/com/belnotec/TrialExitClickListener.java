/*
 * Handles the exit button of the trial dialog. It dismisses the dialog and finishes the hosting
 * activity, which is cast to SplashScreen.
 */
package com.belnotec;

import android.content.DialogInterface;

import com.activity.SplashScreen;

class TrialExitClickListener implements DialogInterface.OnClickListener {
    final DialogTrial trial;

    TrialExitClickListener(DialogTrial trial) {
        this.trial = trial;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        trial.dismiss();
        ((SplashScreen) trial.getActivity()).finish();
    }
}
