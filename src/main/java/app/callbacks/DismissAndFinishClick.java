/*
 * Click listener that dismisses the given dialog and then finishes ChangeEmailActivity, so the
 * dialog is closed before its activity finishes.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import it.syvator.collezionecd.activity.ChangeEmailActivity;

public final class DismissAndFinishClick implements View.OnClickListener {
    public final ChangeEmailActivity activity;
    public final Dialog dialog;

    public DismissAndFinishClick(ChangeEmailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.activity.finish();
    }
}
