/*
 * Dialog button listener that cancels its dialog, whichever button was pressed.
 */
package it.syvator.collezionecd.activity;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener{

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
