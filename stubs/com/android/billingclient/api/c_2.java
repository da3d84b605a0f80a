// Stand-in for Play Billing's BillingResult under the short name its callers use (a = the response code).
package com.android.billingclient.api;

public class c_2 {

    public int a;
}
