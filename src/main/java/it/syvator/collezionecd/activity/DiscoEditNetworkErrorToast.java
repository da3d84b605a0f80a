/*
 * Shows the network error message as a short toast on the activity reached through the detail
 * callback, when run. Toast needs a Looper thread, usually the UI thread.
 */
package it.syvator.collezionecd.activity;

import android.content.Context;
import android.widget.Toast;

import it.syvator.collezionecd.R;

public final class DiscoEditNetworkErrorToast implements Runnable {
    public final ActivityAddEditDisco.DetailCallback owner;

    public DiscoEditNetworkErrorToast(ActivityAddEditDisco.DetailCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Context context = this.owner.parent.activity;
        Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }
}
