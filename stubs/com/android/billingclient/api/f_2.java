// Stand-in for Play Billing's table of ready-made results, under the short names its callers use.
package com.android.billingclient.api;

/**
 * Holds only these eleven results; Play Billing's own table has many more.
 */
public final class f_2 {

    public static final BillingResult c = result(3, "Billing service unavailable on device.");
    public static final BillingResult d = result(5, "Client is already in the process of connecting to billing service.");
    public static final BillingResult e = result(5, "Invalid product type.");
    public static final BillingResult f = result(-2, "Client does not support extra params.");
    public static final BillingResult i = result(0, "");
    public static final BillingResult j = result(-1, "Service connection is disconnected.");
    public static final BillingResult k = result(-3, "Timeout communicating with service.");
    public static final BillingResult l = result(-2, "Client does not support subscriptions.");
    public static final BillingResult m = result(-2, "Client does not support multi-item purchases.");
    public static final BillingResult n = result(-2, "Client does not support offer id token.");
    public static final BillingResult o = result(-2, "Client does not support ProductDetails.");

    private f_2() {
    }

    public static BillingResult result(int responseCode, String debugMessage) {
        BillingResult result = new BillingResult();
        result.a = responseCode;
        result.b = debugMessage;
        return result;
    }
}
