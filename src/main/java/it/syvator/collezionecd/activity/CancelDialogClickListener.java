/*
 * Click handler for a dialog's cancel button: it reports a negative answer to the callback, then
 * closes the dialog.
 */
package it.syvator.collezionecd.activity;

import android.app.Dialog;
import android.view.View;

public final class CancelDialogClickListener implements View.OnClickListener {

    public final ActivityAddEditDisco.ResultListener callback;
    public final Dialog dialog;

    public CancelDialogClickListener(ActivityAddEditDisco.ResultListener callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The callback receives false before the dismiss, so it runs while the dialog is still on
        // screen.
        callback.onConfirm(false);
        dialog.dismiss();
    }

}
