// Stand-in for Play Billing's internal log events under the short names its callers use
// (J = a failed call, K = a successful call): an event is the line the logger writes.
package w3;

import com.android.billingclient.api.c_2;

public final class p_2 {

    private p_2() {
    }

    public static String J(int reason, int call, c_2 result) {
        return "call " + call + " failed (reason " + reason + "), response code " + result.a;
    }

    public static String K(int call) {
        return "call " + call + " succeeded";
    }
}
