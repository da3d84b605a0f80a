// Stand-in for Play Billing's QueryProductDetailsParams under the short names its callers use:
// e_2.a_2 is its builder (a = the product list), e_2.b_2 a product (a = the id, b = the type) and
// e_2.b_2.a_2 the product's builder.
package com.android.billingclient.api;

import java.util.List;

public final class e_2 {

    public final List<b_2> a;

    public e_2(a_2 builder) {
        a = builder.a;
    }

    public static final class a_2 {

        public List<b_2> a;
    }

    public static final class b_2 {

        public final String a;
        public final String b;

        public b_2(a_2 builder) {
            a = builder.a;
            b = builder.b;
        }

        public static final class a_2 {

            public String a;
            public String b;
        }
    }
}
