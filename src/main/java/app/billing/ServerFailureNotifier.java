/*
 * Runs on the main thread after a verification request fails without an HTTP reply. It shows the
 * server-request-failed toast, then records the IOException and a log line in Crashlytics.
 */
package app.billing;

import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import it.syvator.collezionecd.R;

import java.io.IOException;

/**
 * Notifies the user of a failed server request.
 *
 */

public final class ServerFailureNotifier implements Runnable {

    public final PurchaseVerificationCallback callback;
    /**
     * Kept as a field because recording happens later, when the handler runs this runnable.
     */
    public final IOException exception;

    public ServerFailureNotifier(PurchaseVerificationCallback callback, IOException exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.context, callback.context.getString(R.string.server_request_failed), Toast.LENGTH_SHORT).show();
        FirebaseCrashlytics.getInstance().recordException(this.exception);
        FirebaseCrashlytics.getInstance().log("Errore durante la verifica dell'acquisto. Fallita chiamata");
    }
}
