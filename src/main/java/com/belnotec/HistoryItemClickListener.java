/*
 * When a history entry is tapped, closes the dialog, repopulates the activity's list from that
 * Diagnosis's id, then removes the tapped entry from the history.
 */
package com.belnotec;

import android.view.View;
import android.widget.AdapterView;

import com.activity.ScreeningActivity;
import com.diagnosis.Diagnosis;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final DialogHistory history;

    HistoryItemClickListener(DialogHistory history) {
        this.history = history;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        history.dismiss();
        // The diagnosis is read from the adapter before removeHistoryElement runs, so position
        // still points at the tapped entry.
        Diagnosis diagnosis = (Diagnosis) parent.getAdapter().getItem(position);
        ((ScreeningActivity) history.getActivity()).onClickRePopulateList(diagnosis.getId());
        ((ScreeningActivity) history.getActivity()).removeHistoryElement(position);
    }
}
