package app.billing;

import android.widget.Toast;

import ff.x_2;

import it.syvator.collezionecd.R;

/**
 * Notifier to the user of a bad answer from server.
 *
 */

public final class ServerErrorToast implements Runnable {
    public final PurchaseVerificationCallback callback;
    public final x_2 response;

    public ServerErrorToast(PurchaseVerificationCallback callback, x_2 response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.context, callback.context.getString(R.string.error_server_acknowledge, Integer.valueOf(response.q0)), Toast.LENGTH_SHORT).show();
    }
}
