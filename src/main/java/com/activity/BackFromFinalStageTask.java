/*
 * One Runnable runs twice: first off the UI thread to clear the report, then, reposted through
 * runOnUiThread, on the main looper to choose between closing and reloading.
 */
package com.activity;

import android.os.Looper;

import com.diagnosis.Diagnosis;

/**
 * Started on its own thread: empties the final report, then posts itself to the UI thread, where
 * it loads the path list again at the last visited level with recreate = true, titled with the last
 * visited node. "Selesai" has emptied the history and ended the screening: then the screening closes.
 */
class BackFromFinalStageTask implements Runnable {
    final ScreeningActivity owner;

    BackFromFinalStageTask(ScreeningActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Comparing loopers tells the two passes apart, and the report is already cleared before
        // the UI pass runs.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            owner.clearFinalReport();
            owner.runOnUiThread(this);
        } else if (owner.history.isEmpty()) {
            owner.finish();
        } else {
            owner.loadPath(owner.getLastVisitId(), true);
            // History cannot be empty here because the empty case took the branch above, so the
            // last entry is always there to title the list.
            owner.setActionBarTitle(((Diagnosis) owner.history.get(owner.history.size() - 1)).getName());
        }
    }
}
