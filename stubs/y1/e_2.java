// Stand-in for Play Billing's ProductDetailsResponseListener under the short names its callers use.
package y1;

import com.android.billingclient.api.c_2;

import java.util.List;

public interface e_2 {

    void a(c_2 billingResult, List<com.android.billingclient.api.d_2> list);
}
