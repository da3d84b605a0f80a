package app.billing;

import androidx.lifecycle.c0_2;
import androidx.lifecycle.p_2;

public final class BillingViewModel extends c0_2 {
    public p_2<String> purchaseToken = new p_2<>();
}
