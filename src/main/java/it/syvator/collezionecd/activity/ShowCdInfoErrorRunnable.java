package it.syvator.collezionecd.activity;

import android.widget.Toast;

import it.syvator.collezionecd.R;

/**
 * Long toast with the cd_info_error message, as the read-error and status-error variants show.
 */
public final class ShowCdInfoErrorRunnable implements Runnable {

    public final ActivityAddEditDisco.SearchCallback owner;

    public ShowCdInfoErrorRunnable(ActivityAddEditDisco.SearchCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity, owner.activity.getString(R.string.cd_info_error), Toast.LENGTH_LONG).show();
    }

}
