package com.activity;

import android.os.Looper;

/**
 * Started on its own thread: empties the final report, then posts itself to the UI thread, where
 * it loads the path list again at the last visited level with recreate = true.
 */
class BackFromFinalStageTask implements Runnable {
    final ScreeningActivity owner;

    BackFromFinalStageTask(ScreeningActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            owner.clearFinalReport();
            owner.runOnUiThread(this);
        } else {
            owner.loadPath(owner.getLastVisitId(), true);
        }
    }
}
