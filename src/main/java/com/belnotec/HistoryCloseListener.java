/*
 * Handles the Close button of the history dialog by dismissing it, leaving the history list
 * unchanged.
 */
package com.belnotec;

import android.content.DialogInterface;

class HistoryCloseListener implements DialogInterface.OnClickListener {
    final DialogHistory history;

    HistoryCloseListener(DialogHistory history) {
        this.history = history;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
