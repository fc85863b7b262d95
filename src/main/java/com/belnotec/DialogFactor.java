/*
 * Shows the characteristic factors of one diagnosis item as a list and lets the user add new ones.
 * The item's position and name arrive as fragment arguments. If the activity's newReport already
 * holds factors for them, those are reloaded; otherwise four default Conditions are shown.
 * FactorAddClickListener feeds typed text into addFactor, and FactorOkListener reads the adapter's
 * checks to update the activity's diagnosis list and report. For this reason factorAdapter,
 * itemPosition, itemName and newElementInput are package-visible.
 */
package com.belnotec;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.activity.ScreeningActivity;
import com.adapter.FactorAdapter;
import com.diagnosis.Condition;
import com.nanda.education.R;
import com.util.FontAwesomeTextview;

import java.util.ArrayList;
import java.util.HashMap;

public class DialogFactor extends DialogFragment {
    private ArrayList factors;
    FactorAdapter factorAdapter;
    private ListView factorListView;
    int itemPosition;
    String itemName;
    private TextView addIconView;
    EditText newElementInput;
    private HashMap newReport;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        LayoutInflater inflater = getActivity().getLayoutInflater();

        // A missing "item_posi" reads as 0, and a missing "item_name" reads as null.
        itemPosition = getArguments().getInt("item_posi");
        itemName = getArguments().getString("item_name");

        View v = inflater.inflate(R.layout.fragment_dialog_factor, null);
        factorListView = (ListView) v.findViewById(R.id.factor_list);
        newElementInput = (EditText) v.findViewById(R.id.add_new_element);
        addIconView = (FontAwesomeTextview) v.findViewById(R.id.add_new_icon);

        factors = new ArrayList();
        newReport = ((ScreeningActivity) getActivity()).getNewReport();

        // newReport is keyed by item position, and each value maps an item name to a factor list.
        // If the position is present but the name is not, the list stays empty rather than falling
        // back to the defaults.
        if(newReport.size() > 0 && newReport.containsKey(itemPosition)) {
            HashMap report = (HashMap) newReport.get(itemPosition);
            if(report.containsKey(itemName)) {
                // The entries are copied into the fresh list factors, so factors is never the same
                // list object as the one stored in newReport, though the Condition objects
                // themselves are shared.
                for(int i = 0; i < ((ArrayList) report.get(itemName)).size(); i++)
                    factors.add(((ArrayList) report.get(itemName)).get(i));
            }
        } else { //dummy
            factors.add(new Condition("Pandangan Kabur", 1, false));
            factors.add(new Condition("Nyeri Dada", 2, false));
            factors.add(new Condition("Menggigil", 3, false));
            factors.add(new Condition("Pucat", 4, false));
        }

        factorAdapter = new FactorAdapter(getActivity(), 0, factors);
        factorListView.setAdapter(factorAdapter);

        addIconView.setOnClickListener(new FactorAddClickListener(this));

        return new AlertDialog.Builder(getActivity())
                .setView(v)
                .setTitle("Batasan Karakteristik " + itemName)
                .setPositiveButton("OK", new FactorOkListener(this))
                .setNegativeButton("Cancel", new FactorCancelListener(this))
                .create();
    }

    /**
     * Delegates to the host activity, which must be a ScreeningActivity.
     */
    void updateDiagnosisList(int itemPosition) {
        ((ScreeningActivity) getActivity()).updateListDiagnosa(itemPosition);
    }

    void addFactor(String label) {
        // Empty input is ignored; substring(0, 1) below needs at least one character.
        if (label.isEmpty()) {
            return;
        }
        // The new id is one past the current count; with four factors, the added one gets id 5.
        int listId = factorAdapter.getCount() + 1;
        // Capitalises the first letter and lowercases the rest, so "sHORT bREATH" becomes "Short
        // breath".
        String listLabel = label.substring(0, 1).toUpperCase() +label.substring(1).toLowerCase();
        factorAdapter.add(new Condition(listLabel, listId, false));
        factorAdapter.notifyDataSetChanged();
    }
}
