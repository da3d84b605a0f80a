// Stand-in for Play Billing's internal failure events, under the name its caller uses (the same as w3.p_2.J).
package billingevents;

import com.android.billingclient.api.BillingResult;

import w3.p_2;

public final class FailureEvents {

    private FailureEvents() {
    }

    public static String create(int reason, int call, BillingResult result) {
        return p_2.J(reason, call, result);
    }
}
