// Stand-in for Play Billing's BillingFlowParams, with the fields its caller fills in by hand:
// a = a package name was given, b = the account id, c = the profile id, d = the subscription
// update, e = the products to buy, f = the SkuDetails to buy, g = the offer is personalized.
package com.android.billingclient.api;

import java.util.ArrayList;

import com.google.common.collect.ImmutableList;

public class BillingFlowParams {

    public boolean a;
    public String b;
    public String c;
    public SubscriptionUpdateParams d;
    public ImmutableList<ProductDetailsParams> e;
    public ArrayList<SkuDetails> f;
    public boolean g;

    /** One product to buy: a = its details, b = the offer token. */
    public static class ProductDetailsParams {

        public final ProductDetails a;
        public final String b;

        public ProductDetailsParams(Builder builder) {
            a = builder.a;
            b = builder.b;
        }

        public static class Builder {

            public ProductDetails a;
            public String b;
        }
    }

    /** a = the old purchase token, b = the original external transaction id, c and d = the replacement modes. */
    public static class SubscriptionUpdateParams {

        public String a;
        public String b;
        public int c;
        public int d;
    }
}
