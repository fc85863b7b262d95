/*
 * Shows a diagnosis name and, when there is one, its NANDA page as a plain message. The detail is
 * looked up through getNandaDetail using the "item_posi" argument, and both buttons only dismiss
 * the dialog.
 */
package com.belnotec;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.database.NandaRepository;

import java.util.HashMap;

public class DialogFactorEducation extends DialogFragment {
    private NandaRepository database;
    private int diagnosisId;
    private String itemName;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        database = new NandaRepository(getActivity());
        diagnosisId = getArguments().getInt("item_posi");
        itemName = getArguments().getString("item_name");

        HashMap nanda = database.getNandaDetail(diagnosisId);
        String nandaDetail = "";

        // The page line is appended only when "page" is a non-null, non-empty string; otherwise
        // the message holds just the name.
        if(nanda.get("page") != null && !((String)nanda.get("page")).equals("")) {
            nandaDetail = "\n page on nanda : "+nanda.get("page");
        }

        return new AlertDialog.Builder(getActivity())
                .setTitle("Diagnose")
                .setMessage("\n Diagnose : "+nanda.get("name")+nandaDetail)
                .setPositiveButton("OK", new FactorEducationOkListener(this))
                .setNegativeButton("Cancel", new FactorEducationCancelListener(this))
                .create();
    }
}
