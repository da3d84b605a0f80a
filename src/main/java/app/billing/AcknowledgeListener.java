/*
 * Handles the result of the acknowledge request that PurchaseVerificationCallback sends after the
 * server accepts a purchase. A code of 0 marks the shared PremiumStatus as acknowledged and shows
 * a success toast. Any other code shows a failure toast and leaves a Crashlytics log entry.
 */
package app.billing;

import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import it.syvator.collezionecd.R;

/**
 * Listener to the acknowledge purchase request.
 *
 */

public final class AcknowledgeListener implements y1.a_2 {

    public final PurchaseVerificationCallback callback;

    public AcknowledgeListener(PurchaseVerificationCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void a(com.android.billingclient.api.c_2 billingResult) {
        if (billingResult.a == 0) {
            callback.manager.purchaseAcknowledged = true;
            // Toasts go through the callback's main-looper handler, so they are shown on the UI
            // thread whatever thread calls a.
            callback.handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(callback.context, callback.context.getString(R.string.purchase_acknowledged), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            callback.handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(callback.context, callback.context.getString(R.string.purchase_not_acknowledged), Toast.LENGTH_SHORT).show();
                }
            });
            FirebaseCrashlytics.getInstance().log("Errore durante la verifica dell'acquisto. Acquisto non validato da Google");
        }
    }
}
