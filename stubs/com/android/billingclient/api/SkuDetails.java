// Stand-in for Play Billing's SkuDetails: its caller only casts to it, as the app buys with ProductDetails.
package com.android.billingclient.api;

public class SkuDetails {
}
