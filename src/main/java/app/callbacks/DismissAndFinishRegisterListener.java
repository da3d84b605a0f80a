/*
 * Click handler that closes the given dialog and then finishes the registration activity, so one
 * button press leaves both the dialog and the screen.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import it.syvator.collezionecd.activity.RegisterActivity;

public final class DismissAndFinishRegisterListener implements View.OnClickListener {

    public final RegisterActivity activity;
    public final Dialog dialog;

    public DismissAndFinishRegisterListener(RegisterActivity activity,
                                            Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Dismissing before finishing keeps the dialog from outliving its activity's window.
        dialog.dismiss();
        activity.finish();
    }
}
