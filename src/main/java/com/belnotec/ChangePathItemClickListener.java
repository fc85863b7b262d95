/*
 * Reacts to a tap on one of the offered base paths. It closes the dialog, saves the current path
 * as a final report entry, then switches the screening activity to the tapped Diagnosis.
 */
package com.belnotec;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.activity.ScreeningActivity;
import com.diagnosis.Diagnosis;

class ChangePathItemClickListener implements AdapterView.OnItemClickListener {
    final DialogChangePath changePath;
    final AlertDialog dialog;

    ChangePathItemClickListener(DialogChangePath changePath, AlertDialog dialog) {
        this.changePath = changePath;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        // Saved before changeBasePath, so the report is built from the history as it stands before
        // the switch.
        changePath.saveFinalReport();
        Diagnosis diagnosis = (Diagnosis) parent.getAdapter().getItem(position);
        ((ScreeningActivity) changePath.getActivity()).changeBasePath(diagnosis);
    }
}
