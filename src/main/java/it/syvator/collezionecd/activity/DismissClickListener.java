/*
 * Dialog button listener that dismisses its dialog, ignoring which button was pressed.
 */
package it.syvator.collezionecd.activity;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener{

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
