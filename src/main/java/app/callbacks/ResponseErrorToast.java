/*
 * Shows the long cd_info_error toast, posted when the server answers with an unsuccessful status.
 */
package app.callbacks;

import android.widget.Toast;

import it.syvator.collezionecd.R;

public final class ResponseErrorToast implements Runnable {
    public final DiscogsReleaseCallback owner;

    public ResponseErrorToast(DiscogsReleaseCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Toast.makeText(this.owner.activity, this.owner.activity.getString(R.string.cd_info_error), Toast.LENGTH_LONG).show();
    }
}
