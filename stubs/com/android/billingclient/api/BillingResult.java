// Stand-in for Play Billing's BillingResult under its public name (b = the debug message); the
// callers that use the short name c_2 get the same object.
package com.android.billingclient.api;

public class BillingResult extends c_2 {

    public String b;
}
