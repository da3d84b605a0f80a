/*
 * Dismisses its dialog, as on the OK button of MainActivity's first-run notice.
 */
package it.syvator.collezionecd.activity;

import android.content.DialogInterface;

public final class OkDismissListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, final int whichButton) {
        dialog.dismiss();
    }
}
