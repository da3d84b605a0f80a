// Stand-in for Play Billing's owned-purchases request (queryPurchasesAsync) under the short name
// its callers use: it asks the bound store for the owned purchases of a product type.
// (The last argument chose the request's kind in the shrunk build; this one has one kind.)
package y1;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.PlayStoreService;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class s_2 implements Callable<Void> {

    private final BillingClientImpl client;
    private final String productType;
    private final f_2 listener;

    public s_2(BillingClientImpl client, String productType, f_2 listener, int kind) {
        this.client = client;
        this.productType = productType;
        this.listener = listener;
    }

    @Override
    public Void call() throws Exception {
        PlayStoreService store = client.playStore;
        List<Purchase> owned = new ArrayList<>();
        for (String json : store.purchases(productType)) {
            owned.add(new Purchase(json));
        }
        listener.a(com.android.billingclient.api.f_2.i, owned);
        return null;
    }
}
