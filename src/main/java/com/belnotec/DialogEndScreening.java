/*
 * Asks the user to confirm ending the screening. Exit dismisses the dialog and finishes the host
 * activity, while Cancel only dismisses it. The title, message and button texts all come from
 * string resources.
 */
package com.belnotec;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.nanda.education.R;

public class DialogEndScreening extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.screening_title)
                .setMessage(R.string.screening_message)
                .setPositiveButton(R.string.exit, new EndScreeningExitListener(this))
                .setNegativeButton(R.string.cancel, new EndScreeningCancelListener(this))
                .create();
    }
}
