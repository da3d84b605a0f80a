// Stand-in for the Play Store's billing service on the device, which the billing client binds to.
// It is empty: it sells only the products a test adds, and owns only the purchases a test adds.
// A test installs it on the Robolectric device (package com.android.vending, bound for the action
// com.android.vending.billing.InAppBillingService.BIND), and hands in a new purchase's outcome
// with sendPurchasesUpdated, as the store's PURCHASES_UPDATED broadcast.
package com.android.billingclient.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PlayStoreService extends Binder {

    public static final String PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";
    /** The debug message of a product that is not on sale. */
    public static final String NOT_ON_SALE = "The product is not on sale.";

    private final List<JSONObject> products = new ArrayList<>();
    private final List<JSONObject> purchases = new ArrayList<>();

    /** Puts a product (ProductDetails JSON) on sale. */
    public void addProduct(String json) throws JSONException {
        products.add(new JSONObject(json));
    }

    /** Records a purchase (Purchase JSON) as owned. */
    public void addPurchase(String json) throws JSONException {
        purchases.add(new JSONObject(json));
    }

    /** Broadcasts the outcome of a purchase flow; a purchase that went through is owned from then on. */
    public void sendPurchasesUpdated(Context context, int responseCode, String... purchaseJson) throws JSONException {
        ArrayList<String> data = new ArrayList<>();
        for (String json : purchaseJson) {
            if (responseCode == 0) {
                addPurchase(json);
            }
            data.add(json);
        }
        Intent intent = new Intent(PURCHASES_UPDATED);
        intent.putExtra("RESPONSE_CODE", responseCode);
        intent.putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", data);
        context.sendBroadcast(intent);
    }

    /** The product's details JSON, or null when it is not on sale. */
    public String product(String productId, String productType) {
        JSONObject product = find(productId, productType);
        return product == null ? null : product.toString();
    }

    /** The owned purchases of products of that type. */
    public List<String> purchases(String productType) {
        List<String> owned = new ArrayList<>();
        for (JSONObject purchase : purchases) {
            if (find(purchase.optString("productId"), productType) != null) {
                owned.add(purchase.toString());
            }
        }
        return owned;
    }

    public BillingResult acknowledge(String purchaseToken) {
        for (JSONObject purchase : purchases) {
            if (purchase.optString("purchaseToken").equals(purchaseToken)) {
                try {
                    purchase.put("acknowledged", true);
                } catch (JSONException e) {
                    return f_2.result(6, e.getMessage());
                }
                return f_2.i;
            }
        }
        return f_2.result(8, "The purchase is not owned.");
    }

    /** The answer to a buy request: the store's purchase screen, which ProxyBillingActivity opens. */
    public Bundle buyIntent(Context context, String productId, String productType) {
        Bundle answer = new Bundle();
        if (find(productId, productType) == null) {
            answer.putInt("RESPONSE_CODE", 4);
            answer.putString("DEBUG_MESSAGE", NOT_ON_SALE);
            return answer;
        }
        Intent purchaseScreen = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending");
        answer.putInt("RESPONSE_CODE", 0);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, purchaseScreen, PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }

    private JSONObject find(String productId, String productType) {
        for (JSONObject product : products) {
            if (product.optString("productId").equals(productId) && product.optString("type").equals(productType)) {
                return product;
            }
        }
        return null;
    }
}
