// Stand-in for Play Billing's connection to the Play Store's billing service, under the short name
// its callers use: once bound to a store it marks the client connected and reports OK.
package y1;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.PlayStoreService;
import com.android.billingclient.api.f_2;

public final class k_2 implements ServiceConnection {

    private final BillingClientImpl client;
    private final d_2 listener;

    public k_2(BillingClientImpl client, d_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (!(service instanceof PlayStoreService)) {
            client.setDisconnected();
            listener.a(f_2.c);
            return;
        }
        client.setConnected((PlayStoreService) service);
        listener.a(f_2.i);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Unlike Play Billing, which calls onBillingServiceDisconnected, this stub does not tell
        // the listener of the disconnection.
        client.setDisconnected();
    }
}
