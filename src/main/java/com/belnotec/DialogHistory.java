/*
 * Lists the screening activity's diagnosis history in a dialog with fixed label and title texts.
 * The list returned by getHistory is handed to a SearchAdapter. Tapping an entry goes to
 * HistoryItemClickListener, which repopulates the activity from that diagnosis and removes the
 * entry from the history. Close only dismisses the dialog.
 */
package com.belnotec;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.activity.ScreeningActivity;
import com.adapter.SearchAdapter;
import com.nanda.education.R;

import java.util.ArrayList;

public class DialogHistory extends DialogFragment {
    private TextView labelView;
    private TextView titleView;
    private ListView historyListView;
    /**
     * Starts empty and is replaced in onCreateDialog by the list the activity returns from
     * getHistory.
     */
    private ArrayList histories = new ArrayList();
    private SearchAdapter historyAdapter;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.fragment_dialog_history, null);

        labelView = (TextView) v.findViewById(R.id.dialog_history_label);
        labelView.setText(R.string.isda);
        titleView = (TextView) v.findViewById(R.id.dialog_history_title);
        titleView.setText(R.string.history);
        historyListView = (ListView) v.findViewById(R.id.dialog_history_list);

        histories = ((ScreeningActivity) getActivity()).getHistory();
        historyAdapter = new SearchAdapter(getActivity(), 0, histories);
        historyListView.setAdapter(historyAdapter);

        // Item taps are routed to HistoryItemClickListener, which dismisses this fragment itself
        // rather than the AlertDialog.
        historyListView.setOnItemClickListener(new HistoryItemClickListener(this));

        return new AlertDialog.Builder(getActivity())
                .setView(v)
                .setPositiveButton(R.string.close, new HistoryCloseListener(this))
                .create();
    }
}
