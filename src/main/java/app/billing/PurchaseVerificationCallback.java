/*
 * Receives the asynchronous reply to the verification POST sent by PremiumStatus.verifyPurchase. A
 * successful HTTP reply whose JSON has isValid true leads to an acknowledgement request answered
 * by AcknowledgeListener. Every other outcome posts one toast through the main-looper handler and
 * leaves a Crashlytics entry.
 */
package app.billing;

import android.content.Context;
import android.os.Handler;

import com.android.billingclient.api.Purchase;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import okhttp3.Call;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONObject;

public final class PurchaseVerificationCallback implements okhttp3.Callback {
    public final PremiumStatus manager;
    public final Handler handler;
    public final Context context;
    public final Purchase purchase;

    public PurchaseVerificationCallback(PremiumStatus manager, Handler handler, Context context, Purchase purchase) {
        this.manager = manager;
        this.handler = handler;
        this.context = context;
        this.purchase = purchase;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // isSuccessful holds for HTTP status 200 to 299; other codes go to ServerErrorToast with
        // the status.
        if (response.isSuccessful()) {
            try {
                String responseBody = response.body().string();
                JSONObject json = new JSONObject(responseBody);
                // getBoolean throws if the key is missing or not a boolean, which lands in the
                // catch below rather than counting as invalid.
                boolean results = json.getBoolean("isValid");
                if (results) {

                    String purchaseToken = purchase.b();
                    // A null value is turned into an exception so the same catch handles it as a
                    // parse error.
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    cb.d_2 acknowledgePurchaseParams = new cb.d_2();
                    acknowledgePurchaseParams.n0 = purchaseToken;
                    AcknowledgeListener listener = new AcknowledgeListener(PurchaseVerificationCallback.this);
                    manager.billingClient.B0(acknowledgePurchaseParams, listener);

                } else {
                    handler.post(new InvalidPurchaseToast(PurchaseVerificationCallback.this));
                    FirebaseCrashlytics.getInstance().log("Errore durante la verifica dell'acquisto. isValid \u00e8 false. body = " + json);
                }
            } catch (Exception e) {
                // Catches failures reading the body, parsing the JSON or starting the
                // acknowledgement; each ends with the not-acknowledged toast.
                FirebaseCrashlytics.getInstance().recordException(e);
                FirebaseCrashlytics.getInstance().log("Errore durante la verifica dell'acquisto. Eccezione verificata");
                handler.post(new NotAcknowledgedToast(PurchaseVerificationCallback.this));
            }
        } else {
            handler.post(new ServerErrorToast(PurchaseVerificationCallback.this, response));
            FirebaseCrashlytics.getInstance().log("Errore durante la verifica dell'acquisto. Risposta non successful. response = " + response);
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // Called when no HTTP reply arrives; the notifier shows the toast and does the Crashlytics
        // logging on the main thread.
        handler.post(new ServerFailureNotifier(PurchaseVerificationCallback.this, e));
    }
}
