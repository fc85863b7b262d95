/*
 * Routes a tap on the home list: a path row starts the screening through openBasePath with its id
 * and name, and a search result opens its detail dialog through openDiagnosis. MainActivity swaps
 * the adapter between base paths and search results, so the item type depends on which list is
 * showing.
 */
package com.activity;

import android.view.View;
import android.widget.AdapterView;

import com.diagnosis.Diagnosis;
import com.diagnosis.DiagnosisResult;

class HomeItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity owner;

    HomeItemClickListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        // Base path rows are Diagnosis, search results DiagnosisResult; the "none" and "no result"
        // entries open nothing.
        if (item instanceof Diagnosis) {
            if (((Diagnosis) item).getType().equals("path"))
                owner.openBasePath(((Diagnosis) item).getId(), ((Diagnosis) item).getName());
        } else if (((DiagnosisResult) item).getItemId() != 0) {
            owner.openDiagnosis(((DiagnosisResult) item).getItemId(), ((DiagnosisResult) item).getItemName());
        }
    }
}
