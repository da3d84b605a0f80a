// Stand-in for Play Billing's BillingClientImpl under the short name its callers use.
package com.android.billingclient.api;

import android.content.Context;

public class a_2 extends BillingClientImpl {

    public a_2(Context context, y1.g_2 listener) {
        super(context, listener);
    }
}
