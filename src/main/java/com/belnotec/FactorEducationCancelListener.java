/*
 * Dismisses the diagnosis detail dialog on Cancel. This matches the OK button, since the dialog
 * only displays information.
 */
package com.belnotec;

import android.content.DialogInterface;

class FactorEducationCancelListener implements DialogInterface.OnClickListener {
    final DialogFactorEducation factorEducation;

    FactorEducationCancelListener(DialogFactorEducation factorEducation) {
        this.factorEducation = factorEducation;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
