// Stand-in for Play Billing's AcknowledgePurchaseResponseListener under the short names its callers use.
package y1;

import com.android.billingclient.api.c_2;

public interface a_2 {

    void a(c_2 billingResult);
}
