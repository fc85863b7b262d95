/*
 * Handles the Selesai button of the change-path dialog. It dismisses the dialog, records the
 * current path as a final report, then clears the history and moves the activity to its final
 * stage.
 */
package com.belnotec;

import android.content.DialogInterface;

import com.activity.ScreeningActivity;

class ChangePathDoneListener implements DialogInterface.OnClickListener {
    final DialogChangePath changePath;

    ChangePathDoneListener(DialogChangePath changePath) {
        this.changePath = changePath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Must run before cleanHistory, because saveFinalReport takes the path name from the first
        // history entry.
        changePath.saveFinalReport();
        ((ScreeningActivity) changePath.getActivity()).cleanHistory();
        ((ScreeningActivity) changePath.getActivity()).finalStage();
    }
}
