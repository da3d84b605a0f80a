// Stand-in for Play Billing's receiver of the Play Store's broadcasts, under the short name its
// callers use: a(context, filter) registers it; a PURCHASES_UPDATED broadcast goes to the
// client's PurchasesUpdatedListener with the purchases it carries.
package y1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PlayStoreService;
import com.android.billingclient.api.Purchase;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class o_2 extends BroadcastReceiver {

    private final g_2 listener;
    private boolean registered;

    public o_2(g_2 listener) {
        this.listener = listener;
    }

    public void a(Context context, IntentFilter filter) {
        if (registered) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
        registered = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!PlayStoreService.PURCHASES_UPDATED.equals(intent.getAction())) {
            return;
        }
        BillingResult result = new BillingResult();
        result.a = intent.getIntExtra("RESPONSE_CODE", 6);
        List<Purchase> purchases = null;
        ArrayList<String> data = intent.getStringArrayListExtra("INAPP_PURCHASE_DATA_LIST");
        if (data != null) {
            purchases = new ArrayList<>();
            for (String json : data) {
                try {
                    purchases.add(new Purchase(json));
                } catch (JSONException e) {
                    Log.w("BillingClient", "Unreadable purchase: " + json, e);
                }
            }
        }
        listener.a(result, purchases);
    }
}
