/*
 * Dismisses the diagnosis detail dialog on OK. Nothing is saved, because the dialog only shows the
 * name and page.
 */
package com.belnotec;

import android.content.DialogInterface;

class FactorEducationOkListener implements DialogInterface.OnClickListener {
    final DialogFactorEducation factorEducation;

    FactorEducationOkListener(DialogFactorEducation factorEducation) {
        this.factorEducation = factorEducation;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
