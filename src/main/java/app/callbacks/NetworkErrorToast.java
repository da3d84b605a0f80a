/*
 * Shows the short network_error toast, posted when the release request fails before any response
 * arrives.
 */
package app.callbacks;

import it.syvator.collezionecd.R;

public final class NetworkErrorToast implements Runnable {
    public final DiscogsReleaseCallback owner;

    public NetworkErrorToast(DiscogsReleaseCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        android.widget.Toast.makeText(this.owner.activity, this.owner.activity.getString(R.string.network_error), android.widget.Toast.LENGTH_SHORT).show();
    }
}
