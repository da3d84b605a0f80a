/*
 * Shows a short network_error toast for a detail callback, reaching the activity through
 * owner.parent.
 */
package it.syvator.collezionecd.activity;

import android.widget.Toast;

import it.syvator.collezionecd.R;

public final class ShowNetworkErrorInnerRunnable implements Runnable {

    public final ActivityAddEditDisco.DetailCallback owner;

    public ShowNetworkErrorInnerRunnable(ActivityAddEditDisco.DetailCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Short duration, unlike the long cd_info_error toasts.
        Toast.makeText(owner.parent.activity, owner.parent.activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }

}
