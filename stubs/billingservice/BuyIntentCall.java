// Stand-in for Play Billing's buy request without extra parameters, under the name its caller uses:
// it asks the bound store for the purchase screen of a product.
// (The last argument chose the request's kind in the shrunk build; this one has one kind.)
package billingservice;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.PlayStoreService;

import java.util.concurrent.Callable;

public final class BuyIntentCall implements Callable<Bundle> {

    private final BillingClientImpl client;
    private final String productId;
    private final String productType;

    public BuyIntentCall(BillingClientImpl client, String productId, String productType, int kind) {
        this.client = client;
        this.productId = productId;
        this.productType = productType;
    }

    @Override
    public Bundle call() {
        PlayStoreService store = client.playStore;
        return store.buyIntent(client.t0, productId, productType);
    }
}
