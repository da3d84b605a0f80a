// Stand-in for Play Billing's buy request with extra parameters, under the name its caller uses:
// it asks the bound store for the purchase screen of a product (the extra parameters are for Play's
// own screen, which is not here).
package billingservice;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;

import java.util.concurrent.Callable;

public final class BuyIntentExtraParamsCall implements Callable<Bundle> {

    private final BuyIntentCall request;

    public BuyIntentExtraParamsCall(BillingClientImpl client, int apiVersion, String productId, String productType,
                                    BillingFlowParams params, Bundle extraParams) {
        request = new BuyIntentCall(client, productId, productType, 0);
    }

    @Override
    public Bundle call() {
        return request.call();
    }
}
