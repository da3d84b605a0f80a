// Stand-in for Play Billing's product-details request (queryProductDetailsAsync) under the short
// name its callers use: it asks the bound store for each product. A product that is not on sale
// is not answered OK: with none found, the answer is ITEM_UNAVAILABLE (4).
package y1;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.PlayStoreService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class p_2 implements Callable<Void> {

    private final BillingClientImpl client;
    private final com.android.billingclient.api.e_2 params;
    private final e_2 listener;

    public p_2(BillingClientImpl client, com.android.billingclient.api.e_2 params, e_2 listener, int kind) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() throws Exception {
        List<com.android.billingclient.api.d_2> found = new ArrayList<>();
        PlayStoreService store = client.playStore;
        for (com.android.billingclient.api.e_2.b_2 product : params.a) {
            String json = store.product(product.a, product.b);
            if (json != null) {
                found.add(new com.android.billingclient.api.d_2(json));
            }
        }
        // With no product found, this stub answers ITEM_UNAVAILABLE; Play Billing answers OK with
        // an empty list.
        if (found.isEmpty()) {
            listener.a(com.android.billingclient.api.f_2.result(4, PlayStoreService.NOT_ON_SALE), found);
            return null;
        }
        listener.a(com.android.billingclient.api.f_2.i, found);
        return null;
    }
}
