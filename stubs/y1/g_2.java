// Stand-in for Play Billing's PurchasesUpdatedListener under the short names its callers use.
package y1;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c_2;

import java.util.List;

public interface g_2 {

    void a(c_2 billingResult, List<Purchase> list);
}
