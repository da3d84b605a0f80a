// Stand-in for Play Billing's time-out of the owned-purchases request, under the short name its callers use.
package y1;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

public final class t_2 implements Runnable {

    private final f_2 listener;

    public t_2(BillingClientImpl client, f_2 listener, int kind) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(com.android.billingclient.api.f_2.k, new ArrayList<Purchase>());
    }
}
