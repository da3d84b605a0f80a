// Stand-in for Play Billing's ProductDetails: a product as the store describes it in JSON
// (productId, type, packageName, skuDetailsToken, serializedDocid, and oneTimePurchaseOfferDetails
// with formattedPrice and offerIdToken). a() = the one-time offer (null when there is none),
// b() = the package name, c = the product id, d = the type, f = the details token, g = the docid.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetails {

    public final String c;
    public final String d;
    public final String f;
    public final String g;
    private final String packageName;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    public ProductDetails(String json) throws JSONException {
        JSONObject details = new JSONObject(json);
        c = details.getString("productId");
        d = details.getString("type");
        f = details.optString("skuDetailsToken");
        g = details.optString("serializedDocid");
        packageName = details.optString("packageName");
        JSONObject offer = details.optJSONObject("oneTimePurchaseOfferDetails");
        oneTimePurchaseOfferDetails = offer == null ? null : new OneTimePurchaseOfferDetails(offer);
    }

    public OneTimePurchaseOfferDetails a() {
        return oneTimePurchaseOfferDetails;
    }

    public String b() {
        return packageName;
    }

    /** A one-time offer: a = the formatted price, b = the offer token. */
    public static final class OneTimePurchaseOfferDetails {

        public final String a;
        public final String b;

        OneTimePurchaseOfferDetails(JSONObject offer) {
            a = offer.optString("formattedPrice");
            b = offer.optString("offerIdToken");
        }
    }
}
