/*
 * Shows a long cd_info_error toast for a detail callback, reaching the activity one level up
 * through owner.parent.
 */
package it.syvator.collezionecd.activity;

import android.widget.Toast;

import it.syvator.collezionecd.R;

public final class ShowCdInfoErrorInnerRunnable implements Runnable {

    public final ActivityAddEditDisco.DetailCallback owner;

    public ShowCdInfoErrorInnerRunnable(ActivityAddEditDisco.DetailCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Same message and duration as the search-callback variants; only the path to the activity
        // differs.
        Toast.makeText(owner.parent.activity, owner.parent.activity.getString(R.string.cd_info_error), Toast.LENGTH_LONG).show();
    }

}
