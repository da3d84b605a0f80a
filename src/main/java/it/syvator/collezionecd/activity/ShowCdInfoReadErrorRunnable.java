/*
 * Shows a long cd_info_error toast on the activity of the search callback it was built with, and
 * does nothing else.
 */
package it.syvator.collezionecd.activity;

import android.widget.Toast;

import it.syvator.collezionecd.R;

/**
 * Same long cd_info_error toast as ShowCdInfoErrorRunnable and the status-error variant.
 */
public final class ShowCdInfoReadErrorRunnable implements Runnable {

    public final ActivityAddEditDisco.SearchCallback owner;

    public ShowCdInfoReadErrorRunnable(ActivityAddEditDisco.SearchCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Toast.makeText needs a thread with a Looper, so this must run on one, such as the main
        // thread.
        Toast.makeText(owner.activity, owner.activity.getString(R.string.cd_info_error), Toast.LENGTH_LONG).show();
    }

}
