/*
 * On OK, checks whether any factor is ticked. If so, it builds a summary, updates the activity's
 * diagnosis list and records the factors in the report; otherwise it shows a toast.
 */
package com.belnotec;

import android.content.DialogInterface;
import android.widget.Toast;

import com.activity.ScreeningActivity;
import com.diagnosis.Condition;

class FactorOkListener implements DialogInterface.OnClickListener {
    final DialogFactor factor;

    FactorOkListener(DialogFactor factor) {
        this.factor = factor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        if(factor.factorAdapter.getTotalCheck() > 0) {
            StringBuilder message = new StringBuilder();
            message.append(factor.itemName);
            message.append("\n");
            for(int n = 0; n < factor.factorAdapter.getTotalCheck(); n++) {
                message.append("- " + ((Condition) factor.factorAdapter.getFactorList().get(n)).getName());
                message.append("\n");
            }

            // After the diagnosis list is updated, the whole factor list, ticked or not, goes to
            // addNewReportElement with the item's position and name. These are the same keys
            // DialogFactor looks up in newReport when it opens again.
            factor.updateDiagnosisList(factor.itemPosition);

            ((ScreeningActivity) factor.getActivity()).addNewReportElement(factor.itemPosition, factor.itemName, factor.factorAdapter.getFactorList());

        } else {
            Toast.makeText(factor.getActivity(), "Tidak ada list yang di centang", Toast.LENGTH_LONG).show();
        }
    }
}
