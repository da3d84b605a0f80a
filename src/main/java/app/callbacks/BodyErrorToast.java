/*
 * Shows the long cd_info_error toast when reading or parsing a successful response throws; it is
 * posted to the activity's handler.
 */
package app.callbacks;

import it.syvator.collezionecd.R;

public final class BodyErrorToast implements Runnable {
    public final DiscogsReleaseCallback owner;

    public BodyErrorToast(DiscogsReleaseCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        android.widget.Toast.makeText(this.owner.activity, this.owner.activity.getString(R.string.cd_info_error), android.widget.Toast.LENGTH_LONG).show();
    }
}
