// Stand-in for Play Billing's event logger under the name its caller uses (log = a failure); the
// callers that use the short name y1.l_2 get the same object.
package billingservice;

import y1.l_2;

public class BillingEventLogger extends l_2 {

    public void log(String failure) {
        q(failure);
    }
}
