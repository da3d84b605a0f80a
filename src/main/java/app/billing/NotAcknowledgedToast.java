/*
 * Shows the purchase-not-acknowledged toast. PurchaseVerificationCallback posts it on its
 * main-looper handler when reading or parsing the server reply, or starting the acknowledgement,
 * throws an exception.
 */
package app.billing;

import android.widget.Toast;

import it.syvator.collezionecd.R;

/**
 * Notifier to the user of not acknowledged purchase.
 *
 */

public final class NotAcknowledgedToast implements Runnable {
    public final PurchaseVerificationCallback callback;

    public NotAcknowledgedToast(PurchaseVerificationCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.context, callback.context.getString(R.string.purchase_not_acknowledged), Toast.LENGTH_SHORT).show();
    }
}
