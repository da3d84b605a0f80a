/*
 * Shows a toast reporting that the verification server replied with a non-2xx status; the code,
 * for example 500, is the format argument of error_server_acknowledge.
 */
package app.billing;

import android.widget.Toast;

import okhttp3.Response;

import it.syvator.collezionecd.R;

/**
 * Notifier to the user of a bad answer from server.
 *
 */

public final class ServerErrorToast implements Runnable {
    public final PurchaseVerificationCallback callback;
    public final Response response;

    public ServerErrorToast(PurchaseVerificationCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.context, callback.context.getString(R.string.error_server_acknowledge, Integer.valueOf(response.code())), Toast.LENGTH_SHORT).show();
    }
}
