/*
 * Shows one of five update dialogs, chosen by "dialog_type": 1 is a failed update with Retry or
 * Close, 2 is already up to date, 3 is an update available with Update or Close, 4 is an update
 * done that asks for a restart, and 5 is a required update with Update or Cancel. Every type is
 * built non-cancelable and ignores outside touches. The listeners for types 3 and 4 cast the host
 * to MainActivity.
 */
package com.belnotec;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.nanda.education.R;

public class DialogUpdate extends DialogFragment {
    private int dialogType;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        // Any value not handled below, including the default 0, leaves the builder without a
        // title, message or buttons.
        dialogType = getArguments().getInt("dialog_type", 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        if(dialogType == 1) {
            builder.setTitle(R.string.retry_update)
                    .setMessage(R.string.update_failed)
                    .setPositiveButton(R.string.retry, new UpdateNotifClickListener(this))
                    .setNegativeButton(R.string.close, new UpdateDismissClickListener(this));
        } else if(dialogType == 2) {
            builder.setTitle(R.string.update_notif)
                    .setMessage(R.string.up_to_date)
                    .setPositiveButton(R.string.close, new UpdateCloseClickListener(this));
        } else if(dialogType == 3) {
            builder.setTitle(R.string.update_notif)
                    .setMessage(R.string.update_notif_message)
                    .setPositiveButton(R.string.update, new UpdateDownloadListener(this))
                    .setNegativeButton(R.string.close, new UpdateIgnoreClickListener(this));
        } else if(dialogType == 4) {
            // Type 4 offers only Restart, so the dialog itself gives no way to skip the restart.
            builder.setTitle(R.string.restart_notification)
                    .setMessage(R.string.update_done_message)
                    .setPositiveButton(R.string.restart, new UpdateRestartListener(this));
        } else if(dialogType == 5) {
            builder.setTitle(R.string.update_notif)
                    .setMessage(R.string.app_need_update)
                    .setPositiveButton(R.string.update, new UpdateMarketListener(this))
                    .setNegativeButton(R.string.cancel, new UpdateCancelListener(this));
        }

        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
