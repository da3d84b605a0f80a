/*
 * Shows the cd_info_error message as a long toast on the activity reached through the detail
 * callback, when run.
 */
package it.syvator.collezionecd.activity;

import android.content.Context;
import android.widget.Toast;

import it.syvator.collezionecd.R;

public final class NextPageEmptyBodyToast implements Runnable {
    public final ActivityAddEditDisco.DetailCallback owner;

    public NextPageEmptyBodyToast(ActivityAddEditDisco.DetailCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Context context = this.owner.parent.activity;
        // Toast needs a thread with a Looper, such as the UI thread.
        Toast.makeText(context, context.getString(R.string.cd_info_error), Toast.LENGTH_LONG).show();
    }
}
