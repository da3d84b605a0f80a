// Stand-in for Play Billing's event logger under the short names its callers use
// (q = a failure, s = a success): it writes the events to the log.
package y1;

import android.util.Log;

public class l_2 {

    public void q(String failure) {
        Log.w("BillingClient", failure);
    }

    public void s(String success) {
        Log.v("BillingClient", success);
    }
}
