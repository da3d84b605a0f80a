/*
 * Dialog button listener that dismisses its dialog; ActivityAddEditDisco uses it as the options
 * dialog's cancel button.
 */
package it.syvator.collezionecd.activity;

import android.content.DialogInterface;

public final class ImageDialogDismissListener implements DialogInterface.OnClickListener{

    public ImageDialogDismissListener(){

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
