/*
 * Shows the invalid-purchase toast when the verification server answers isValid false.
 * PurchaseVerificationCallback posts it to its main-looper handler, so it runs on the UI thread.
 */
package app.billing;

import android.widget.Toast;

import it.syvator.collezionecd.R;

/**
 * Notifier to the user for an invalid purchase.
 *
 */

public final class InvalidPurchaseToast implements Runnable {
    public final PurchaseVerificationCallback callback;

    public InvalidPurchaseToast(PurchaseVerificationCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.context, callback.context.getString(R.string.error_invalid_purchase), Toast.LENGTH_SHORT).show();
    }
}
