/*
 * Shows a short network_error toast on the activity of the search callback it was built with.
 */
package it.syvator.collezionecd.activity;

import android.widget.Toast;

import it.syvator.collezionecd.R;

public final class ShowNetworkErrorRunnable implements Runnable {

    public final ActivityAddEditDisco.SearchCallback owner;

    public ShowNetworkErrorRunnable(ActivityAddEditDisco.SearchCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Toast.makeText needs a thread with a Looper, such as the main thread.
        Toast.makeText(owner.activity, owner.activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }

}
