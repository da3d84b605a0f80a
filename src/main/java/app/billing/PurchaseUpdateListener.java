/*
 * Receives the in-app purchase query result requested in PremiumStatus.startConnection and sorts
 * each purchase. When the code is 0, a purchase with a() 1 and c() false goes to server
 * verification. One with a() 1 and c() true sets the manager's purchaseAcknowledged flag directly,
 * and a() 2 shows a pending toast. Other codes are ignored.
 */
package app.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;

import it.syvator.collezionecd.R;

import java.util.List;

public final class PurchaseUpdateListener implements y1.f_2 {

    public final PremiumStatus manager;
    public final Context context;

    public PurchaseUpdateListener(PremiumStatus manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void a(com.android.billingclient.api.c_2 billingResult, List<Purchase> list) {
        if (billingResult.a == 0) {
            for (Purchase purchase : list) {
                if (purchase.a() == 1
                        && !purchase.c()) {
                    PremiumStatus.verifyPurchase(manager, purchase, context);
                } else if (purchase.a() == 1
                        && purchase.c()) {
                    manager.purchaseAcknowledged = true;
                } else if (purchase.a() == 2) {
                    // Posted to the main looper so the toast is shown on the UI thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, context.getString(R.string.purchase_pending), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }
    }
}
