/*
 * View click listener that dismisses the Dialog given at construction; showWarningDialog uses it
 * for its button.
 */
package it.syvator.collezionecd.activity;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener{

    private final Dialog mDialog;

    public DialogDismissClickListener(Dialog dialog){
        mDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        mDialog.dismiss();
    }
}
