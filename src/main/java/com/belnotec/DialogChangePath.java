/*
 * Builds a dialog that lists the base paths the user can move to, plus a Done button that ends the
 * screening and a Cancel button. The list comes from a NandaRepository query that takes the
 * activity's path-change exceptions; the repository is opened and closed within onCreateDialog.
 * The item-click listener needs the built AlertDialog so it can dismiss it, so it is attached
 * after create(). The Done and item listeners both call saveFinalReport to store the path being
 * left. The host activity must be a ScreeningActivity.
 */
package com.belnotec;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.activity.ScreeningActivity;
import com.adapter.FilterableAdapter;
import com.database.NandaRepository;
import com.diagnosis.Diagnosis;
import com.nanda.education.R;
import com.util.ReportBuilder;

import java.util.ArrayList;
import java.util.HashMap;

public class DialogChangePath extends DialogFragment {
    private NandaRepository database;
    private ArrayList pathChangeExceptions;
    private ArrayList availablePaths;
    private FilterableAdapter pathAdapter;
    private ListView pathListView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        database = new NandaRepository(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_changer, null);
        pathChangeExceptions = ((ScreeningActivity) getActivity()).getPathChangeException();
        pathListView = (ListView) v.findViewById(R.id.path_change_list);
        availablePaths = database.getAvailableBasePath(pathChangeExceptions);
        pathAdapter = new FilterableAdapter(getActivity(), 0, availablePaths);
        pathListView.setAdapter(pathAdapter);

        // The query result is already held in availablePaths, so the repository can be closed
        // before the dialog is shown.
        database.close();

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(v)
                .setTitle("Lanjutkan")
                .setMessage("Tekan salah satu daftar untuk berpindah\nTekan selesai jika ingin melihat halaman laporan.")
                .setPositiveButton("Selesai", new ChangePathDoneListener(this))
                .setNegativeButton("Cancel", new ChangePathCancelListener(this))
                .create();
        // Tapping outside closes the dialog the same way Cancel does, without saving a report.
        dialog.setCanceledOnTouchOutside(true);

        pathListView.setOnItemClickListener(new ChangePathItemClickListener(this, dialog));

        return dialog;
    }

    /**
     * Turns the activity's history and newReport into a JSON string through ReportBuilder, then
     * stores it under the name of the first history entry. The history must hold at least one
     * Diagnosis, otherwise get(0) throws.
     */
    final void saveFinalReport() {
        ArrayList history = ((ScreeningActivity) getActivity()).getHistory();
        HashMap newReport = ((ScreeningActivity) getActivity()).getNewReport();
        String data = ReportBuilder.finalReportJSON(history, newReport);
        String basePathName = ((Diagnosis) ((ScreeningActivity) getActivity()).getHistory().get(0)).getName();
        ((ScreeningActivity) getActivity()).addNewFinalReportElement(basePathName, data);
    }
}
