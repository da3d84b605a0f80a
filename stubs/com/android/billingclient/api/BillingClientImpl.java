// Stand-in for Play Billing's BillingClientImpl, with the fields and members its callers reach
// (they hold the library's own connection code inlined): p0 = the connection state (0 disconnected,
// 1 connecting, 2 connected), q0 = the library version, r0 = the UI thread's handler, s0 = the
// broadcast manager, t0 = the Context, u0 = the event logger, w0 = the service connection;
// x0 ... E0 = what the connected store supports, H0 = an alternative-billing listener is set.
// C0() = isReady(), D0() = the callback handler, E0(result) = report a failed purchase flow,
// F0() = the result of a request that could not be run, H0(task, ...) = run a store request,
// B0(params, listener) = acknowledgePurchase. It reaches the Play Store only through the service
// it is bound to: with no store on the device, nothing connects and nothing is bought.
package com.android.billingclient.api;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.l_2;
import androidx.fragment.app.q_2;

import billingservice.BillingEventLogger;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class BillingClientImpl extends q_2 {

    public int p0;
    /**
     * A fixed text, not the library's version name.
     */
    public final String q0 = "stand-in";
    public final Handler r0 = new Handler(Looper.getMainLooper());
    public final l_2 s0;
    public final Context t0;
    public final BillingEventLogger u0 = new BillingEventLogger();
    public ServiceConnection w0;
    public boolean x0;
    public boolean z0;
    public boolean A0;
    public boolean B0;
    public boolean C0;
    public boolean D0;
    public boolean E0;
    public boolean H0;
    /** The store this client is bound to, or null. */
    public PlayStoreService playStore;
    private final y1.g_2 purchasesUpdatedListener;

    public BillingClientImpl(Context context, y1.g_2 listener) {
        t0 = context.getApplicationContext();
        purchasesUpdatedListener = listener;
        s0 = new l_2(t0, listener);
    }

    /** The service connection reached a store: everything this version asks for is supported. */
    public void setConnected(PlayStoreService store) {
        playStore = store;
        p0 = 2;
        x0 = z0 = A0 = B0 = C0 = D0 = E0 = true;
    }

    public void setDisconnected() {
        playStore = null;
        p0 = 0;
    }

    public boolean isReady() {
        return C0();
    }

    public boolean C0() {
        return p0 == 2 && playStore != null;
    }

    public Handler D0() {
        return r0;
    }

    public void E0(final BillingResult result) {
        r0.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.a(result, null);
            }
        });
    }

    public BillingResult F0() {
        return p0 == 2 ? f_2.k : f_2.j;
    }

    /** The stand-in store answers at once, so the request runs in the calling thread and never times out. */
    public <T> Future<T> H0(Callable<T> request, long timeoutMillis, Runnable onTimeout, Handler handler) {
        FutureTask<T> task = new FutureTask<>(request);
        task.run();
        return task;
    }

    /**
     * Answers at once on the calling thread, where the library answers later; an empty token is
     * not first rejected with DEVELOPER_ERROR.
     */
    public void B0(cb.d_2 params, y1.a_2 listener) {
        if (!C0()) {
            listener.a(f_2.j);
            return;
        }
        listener.a(playStore.acknowledge(params.n0));
    }
}
