/*
 * Shows a short cd_barcode_not_found toast on the activity held by the search callback it was
 * built with.
 */
package it.syvator.collezionecd.activity;

import android.widget.Toast;

import it.syvator.collezionecd.R;

public final class ShowBarcodeNotFoundRunnable implements Runnable {

    public final ActivityAddEditDisco.SearchCallback owner;

    public ShowBarcodeNotFoundRunnable(ActivityAddEditDisco.SearchCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Toast.makeText needs a thread with a Looper, such as the main thread.
        Toast.makeText(owner.activity, owner.activity.getString(R.string.cd_barcode_not_found), Toast.LENGTH_SHORT).show();
    }

}
