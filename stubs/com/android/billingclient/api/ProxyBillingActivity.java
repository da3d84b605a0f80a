// Stand-in for Play Billing's ProxyBillingActivity, which opens the Play Store's purchase screen
// (the BUY_INTENT extra) and reports its outcome. There is no purchase screen here, so no payment
// can be made: it reports that the flow ended unpaid (USER_CANCELED) and closes.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent outcome = new Intent(PlayStoreService.PURCHASES_UPDATED);
        outcome.putExtra("RESPONSE_CODE", 1);
        sendBroadcast(outcome);
        finish();
    }
}
