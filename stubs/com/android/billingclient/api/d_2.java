// Stand-in for Play Billing's ProductDetails under the short name its callers use; the details
// the client hands to its listeners are of this class.
package com.android.billingclient.api;

import org.json.JSONException;

public class d_2 extends ProductDetails {

    public d_2(String json) throws JSONException {
        super(json);
    }
}
