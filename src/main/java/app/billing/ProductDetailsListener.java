/*
 * Stores the first product details entry in PremiumStatus.productDetails when the details query
 * started in startConnection returns code 0; any other code leaves the field unchanged.
 */
package app.billing;

import java.util.List;

/**
 * Listener to the product details query.
 *
 */

public final class ProductDetailsListener implements y1.e_2 {

    public final PremiumStatus manager;

    public ProductDetailsListener(PremiumStatus manager) {
        this.manager = manager;
    }

    @Override
    public final void a(com.android.billingclient.api.c_2 billingResult, List<com.android.billingclient.api.d_2> list)  {
        if (billingResult.a == 0) {
            manager.productDetails = list.get(0);
        }
    }
}
