// Stand-in for Play Billing's time-out of the product-details request, under the short name its callers use.
package y1;

import com.android.billingclient.api.BillingClientImpl;

import java.util.ArrayList;

public final class q_2 implements Runnable {

    private final e_2 listener;

    public q_2(BillingClientImpl client, e_2 listener, int kind) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(com.android.billingclient.api.f_2.k, new ArrayList<com.android.billingclient.api.d_2>());
    }
}
