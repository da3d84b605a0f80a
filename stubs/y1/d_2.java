// Stand-in for Play Billing's BillingClientStateListener (onBillingSetupFinished) under the short names its callers use.
package y1;

import com.android.billingclient.api.c_2;

public interface d_2 {

    void a(c_2 billingResult);
}
