// Stand-in for Play Billing's Purchase: a purchase as the store describes it in JSON
// (productId, purchaseToken, purchaseState 1 = purchased / 2 = pending, acknowledged, orderId, purchaseTime).
// a() = the state, b() = the token, c() = acknowledged; the field c is the JSON itself.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    public final JSONObject c;

    public Purchase(String json) throws JSONException {
        c = new JSONObject(json);
    }

    /**
     * Raw value here; the library maps 4 to PENDING.
     */
    public int a() {
        return c.optInt("purchaseState");
    }

    public String b() {
        return c.optString("purchaseToken", null);
    }

    public boolean c() {
        return c.optBoolean("acknowledged");
    }
}
