/*
 * Closes the dialog whose button was pressed, whatever index arrives in which.
 */
package it.syvator.collezionecd.activity;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
