/*
 * Loads the web page for a diagnosis id into a WebView inside a dialog titled with the item name;
 * OK and Cancel both only dismiss it.
 */
package com.belnotec;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.nanda.education.R;

public class DialogWebFactor extends DialogFragment {
    private WebView webView;
    private int diagnosisId;
    private String itemName;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_web_view, null);
        webView = (WebView) v.findViewById(R.id.dialog_web);
        // A missing "item_posi" reads as 0, which loads the page for id 0.
        diagnosisId = getArguments().getInt("item_posi");
        itemName = getArguments().getString("item_name");

        // The address is a fixed host followed by "/diagnose/" and the id, so id 12 ends in
        // "/diagnose/12". It does not use ApiService.baseUrl, so the "api.base.url" property has
        // no effect on it.
        webView.loadUrl("http://app.example/diagnose/"+diagnosisId);

        return new AlertDialog.Builder(getActivity())
                .setTitle(itemName)
                .setView(v)
                .setPositiveButton("OK", new WebFactorOkListener(this))
                .setNegativeButton("Cancel", new WebFactorCancelListener(this))
                .create();
    }
}
