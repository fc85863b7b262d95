/*
 * Handles the notification button of the update dialog. It dismisses the dialog, then calls
 * updateNotif(true, true) on the hosting activity, which must be a MainActivity.
 */
package com.belnotec;

import android.content.DialogInterface;

import com.activity.MainActivity;

class UpdateNotifClickListener implements DialogInterface.OnClickListener {
    final DialogUpdate update;

    UpdateNotifClickListener(DialogUpdate update) {
        this.update = update;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((MainActivity) update.getActivity()).updateNotif(true, true);
    }
}
