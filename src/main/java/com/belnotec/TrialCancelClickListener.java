/*
 * Handles the cancel button of the trial dialog. It finishes the hosting SplashScreen directly and
 * does not call dismiss on the dialog first.
 */
package com.belnotec;

import android.content.DialogInterface;

import com.activity.SplashScreen;

class TrialCancelClickListener implements DialogInterface.OnClickListener {
    final DialogTrial trial;

    TrialCancelClickListener(DialogTrial trial) {
        this.trial = trial;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((SplashScreen) trial.getActivity()).finish();
    }
}
