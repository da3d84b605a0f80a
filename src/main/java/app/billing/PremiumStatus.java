/*
 * Keeps one process-wide billing state: it owns the billing client, opens its connection at
 * construction, and once connected queries existing in-app purchases and the details of the
 * premium_version product. Purchases with a() 1 and c() false, whether delivered by the
 * constructor's update listener or by PurchaseUpdateListener, go to verifyPurchase. That method
 * POSTs them to a verification server, after which PurchaseVerificationCallback requests
 * acknowledgement and AcknowledgeListener sets purchaseAcknowledged. ProductDetailsListener fills
 * productDetails, and user messages are posted to the main looper.
 */
package app.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Request;
import okhttp3.internal.Util;
import okhttp3.internal.connection.RealCall;

import it.syvator.collezionecd.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import k6.b4_2;
import k6.u_2;
import k6.z3_2;

import w3.p_2;

import y1.l_2;
import y1.o_2;
import y1.q_2;
import y1.s_2;

public final class PremiumStatus {

    /**
     * Singleton set by getInstance; volatile so a thread that sees it non-null also sees its
     * constructed fields.
     */
    public static volatile PremiumStatus instance;

    public final com.android.billingclient.api.a_2 billingClient;

    /**
     * Null until ProductDetailsListener stores the first entry of a successful details query.
     */
    public com.android.billingclient.api.d_2 productDetails;

    /**
     * Set to true by AcknowledgeListener after a successful acknowledgement, or by
     * PurchaseUpdateListener for a purchase whose c() is true; nothing in this class resets it.
     */
    public boolean purchaseAcknowledged = false;

    /**
     * Builds the update listener first, then rejects a null context, creates the client with that
     * listener and starts the connection at once, so constructing the object is enough to begin
     * the purchase and details queries.
     */
    public PremiumStatus(Context context) {
        final Context finalContext = context;
        y1.g_2 purchaseListener = new y1.g_2() {
            @Override
            public final void a(com.android.billingclient.api.c_2 billingResult, List<Purchase> list) {
                int responseCode = billingResult.a;
                // Only code 0 with a non-null list is processed; code 6 shows an error toast and
                // other codes are ignored.
                if (responseCode == 0
                        && list != null) {

                    for (Purchase purchase : list) {
                        // A purchase with a() 1 and c() false is verified with the server; one
                        // with a() 2 only shows the pending toast.
                        if (purchase.a() == 1
                                && !purchase.c()) {
                            verifyPurchase(PremiumStatus.this, purchase, finalContext);
                        } else if (purchase.a() == 2) {
                            // Posted to the main looper so the toast is shown on the UI thread
                            // whichever thread calls this listener.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(finalContext, finalContext.getString(R.string.purchase_pending), Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }

                } else if (responseCode == 6) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(finalContext, finalContext.getString(R.string.purchase_error), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        };
        // The check comes after the listener is built but before the client exists, so a null
        // context leaves no half-built client or connection.
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        billingClient = new com.android.billingclient.api.a_2(context, purchaseListener);
        startConnection(context);
    }

    /**
     * Sends one asynchronous POST per purchase and returns at once; the verdict and the
     * acknowledgement are handled later in PurchaseVerificationCallback on OkHttp's callback
     * thread.
     */
    public static void verifyPurchase(PremiumStatus manager, Purchase purchase, Context context) {

        String url = System.getProperty("billing.verify.url", "https://billing-verify.example/verifyPurchases");
        String varToken = "?purchaseToken=";
        String varTime = "&purchaseTime=";
        String varId = "&orderId=";
        String orderId = purchase.c.optString("orderId");
        // The query string is built by plain concatenation; for example b() "tok", purchaseTime 42
        // and orderId "abc" give the base URL followed by
        // "?purchaseToken=tok&purchaseTime=42&orderId=abc".
        url = url + varToken + purchase.b()
                + varTime + purchase.c.optLong("purchaseTime")
                + varId + (TextUtils.isEmpty(orderId) ? null : orderId);

        // Created with the main looper so the callback can post toasts to the UI thread from the
        // network thread.
        final Handler handler = new Handler(Looper.getMainLooper());

        OkHttpClient client = new OkHttpClient();
        // OkHttp rejects a POST without a body, so an empty UTF-8 body is built; the offset and
        // count check passes for offset 0 and count 0.
        byte[] bytes = "".getBytes(kotlin.text.Charsets.UTF_8);
        int length = bytes.length;
        Util.checkOffsetAndCount(bytes.length, 0, length);
        RequestBody body = RequestBody.create(bytes, null, 0, length);

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("POST", body);
        builder.header("Content-Length", "0");
        Request request = builder.build();

        // enqueue runs the call on OkHttp's dispatcher and does not block this thread; each call
        // gets its own callback holding the manager, handler, context and purchase.
        new RealCall(client, request, false).enqueue(new PurchaseVerificationCallback(manager, handler, context, purchase));

    }

    /**
     * Double-checked locking: the unsynchronized read skips the lock once set, and the second
     * check inside the lock stops two threads from both constructing. Only the first successful
     * call's context is used, and later arguments are ignored. If the constructor throws for a
     * null context, instance stays null.
     */
    public static PremiumStatus getInstance(Context context) {

        if (instance == null) {
            synchronized (PremiumStatus.class) {

                if (instance == null) {
                    instance = new PremiumStatus(context);
                }
            }
        }
        return instance;
    }

    /**
     * Opens the billing connection, or reports straight away if it is already open, connecting or
     * closed, passing each immediate outcome to the listener, whose code 0 branch starts both
     * queries; after a successful bind this method does not call the listener itself.
     */
    public final void startConnection(Context context) {
        final Context finalContext = context;
        com.android.billingclient.api.a_2 client = billingClient;
        y1.d_2 listener = new y1.d_2() {
            @Override
            public final void a(com.android.billingclient.api.c_2 billingResult) {
                // Any non-zero code ends here with no query and no retry.
                if (billingResult.a == 0) {
                    // The BillingClient is ready. You can query purchases here.
                    // Check if purchased
                    com.android.billingclient.api.a_2 purchasesClient = billingClient;
                    // Each branch below that cannot submit the purchase query still calls
                    // PurchaseUpdateListener itself with that branch's result.
                    PurchaseUpdateListener purchasesListener = new PurchaseUpdateListener(PremiumStatus.this, finalContext);
                    // When C0() is false the query is not attempted; the listener gets a fixed
                    // result and the same list value used by the other failure branches.
                    if (!purchasesClient.C0()) {
                        l_2 logger = purchasesClient.u0;
                        com.android.billingclient.api.c_2 result = com.android.billingclient.api.f_2.j;
                        logger.q(p_2.J(2, 9, result));
                        z3_2 emptyHolder = b4_2.o0;
                        purchasesListener.a(result, k6.b_2.r0);
                    } else if (TextUtils.isEmpty("inapp")) {
                        u_2.e("BillingClient", "Please provide a valid product type.");
                        l_2 logger = purchasesClient.u0;
                        com.android.billingclient.api.c_2 result = com.android.billingclient.api.f_2.e;
                        logger.q(p_2.J(50, 9, result));
                        z3_2 emptyHolder = b4_2.o0;
                        purchasesListener.a(result, k6.b_2.r0);
                    } else if (purchasesClient.H0(new s_2(purchasesClient, "inapp", purchasesListener, 1), 30000L, new y1.t_2(purchasesClient, purchasesListener, 0), purchasesClient.D0()) == null) {
                        // Reached when submitting the query through H0 yields null; F0() supplies
                        // the result passed on.
                        com.android.billingclient.api.c_2 result = purchasesClient.F0();
                        purchasesClient.u0.q(p_2.J(25, 9, result));
                        z3_2 emptyHolder = b4_2.o0;
                        purchasesListener.a(result, k6.b_2.r0);
                    }

                    // Prepare details of the in app product
                    com.android.billingclient.api.e_2.b_2.a_2 productBuilder = new com.android.billingclient.api.e_2.b_2.a_2();
                    productBuilder.a = "premium_version";
                    productBuilder.b = "inapp";
                    ImmutableList<com.android.billingclient.api.e_2.b_2> products = ImmutableList.of(new com.android.billingclient.api.e_2.b_2(productBuilder));
                    com.android.billingclient.api.e_2.a_2 paramsBuilder = new com.android.billingclient.api.e_2.a_2();
                    // With the single product built above, the list is never empty and the type
                    // set holds only inapp, so neither check throws.
                    if (products.isEmpty()) {
                        throw new IllegalArgumentException("Product list cannot be empty.");
                    }
                    HashSet<String> productTypes = new HashSet<>();
                    UnmodifiableListIterator<com.android.billingclient.api.e_2.b_2> iterator = products.listIterator(0);
                    while (iterator.hasNext()) {
                        com.android.billingclient.api.e_2.b_2 product = (com.android.billingclient.api.e_2.b_2) iterator.next();
                        // Entries of type play_pass_subs are left out of the type set, so they
                        // never count toward the mixed-type check.
                        if (!"play_pass_subs".equals(product.b)) {
                            productTypes.add(product.b);
                        }
                    }
                    if (productTypes.size() > 1) {
                        throw new IllegalArgumentException("All products should be of the same product type.");
                    }
                    paramsBuilder.a = b4_2.s(products);
                    com.android.billingclient.api.e_2 productDetailsParams = new com.android.billingclient.api.e_2(paramsBuilder);

                    // Query product details
                    com.android.billingclient.api.a_2 detailsClient = billingClient;
                    // The details query follows the same pattern: each branch that cannot submit
                    // it calls ProductDetailsListener with an empty list and that branch's result.
                    ProductDetailsListener detailsListener = new ProductDetailsListener(PremiumStatus.this);
                    if (!detailsClient.C0()) {
                        l_2 logger = detailsClient.u0;
                        com.android.billingclient.api.c_2 result = com.android.billingclient.api.f_2.j;
                        logger.q(p_2.J(2, 7, result));
                        detailsListener.a(result, new ArrayList<>());
                    } else if (!detailsClient.E0) {
                        u_2.e("BillingClient", "Querying product details is not supported.");
                        l_2 logger = detailsClient.u0;
                        com.android.billingclient.api.c_2 result = com.android.billingclient.api.f_2.o;
                        logger.q(p_2.J(20, 7, result));
                        detailsListener.a(result, new ArrayList<>());
                    } else if (detailsClient.H0(new y1.p_2(detailsClient, productDetailsParams, detailsListener, 0), 30000L, new q_2(detailsClient, detailsListener, 0), detailsClient.D0()) == null) {
                        com.android.billingclient.api.c_2 result = detailsClient.F0();
                        detailsClient.u0.q(p_2.J(25, 7, result));
                        detailsListener.a(result, new ArrayList<>());
                    }
                }
            }
        };
        // Connection to Google Play
        if (client.C0()) {
            u_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
            client.u0.s(p_2.K(6));
            listener.a(com.android.billingclient.api.f_2.i);
        } else {
            // errorCode starts at 1 and stays 1 only when a service is found but its ServiceInfo
            // is null; the other failures below set 39, 40 or 41.
            int state = client.p0;
            int errorCode = 1;
            // p0 is set to 1 below before binding, so a repeated call while it is still 1 reports
            // instead of binding a second time.
            if (state == 1) {
                u_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
                l_2 logger = client.u0;
                com.android.billingclient.api.c_2 result = com.android.billingclient.api.f_2.d;
                logger.q(p_2.J(37, 6, result));
                listener.a(result);
            } else if (client.p0 == 3) {
                u_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                l_2 logger = client.u0;
                com.android.billingclient.api.c_2 result = com.android.billingclient.api.f_2.j;
                logger.q(p_2.J(38, 6, result));
                listener.a(result);
            } else {
                // Reset to 0 below on each path that does not return, so a later call may try
                // again.
                client.p0 = 1;
                androidx.appcompat.widget.l_2 broadcastManager = client.s0;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
                ((o_2) broadcastManager.p0).a((Context) broadcastManager.o0, filter);
                u_2.d("BillingClient", "Starting in-app billing setup.");
                client.w0 = new y1.k_2(client, listener);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                // Only services in the Play Store package are queried, and the first match is
                // used.
                List<ResolveInfo> services = client.t0.getPackageManager().queryIntentServices(intent, 0);
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String serviceName = serviceInfo.name;
                        // bindService needs an explicit component, so the resolved package and
                        // class are copied into a new intent that also carries q0 under
                        // playBillingLibraryVersion.
                        if ("com.android.vending".equals(packageName) && serviceName != null) {
                            ComponentName component = new ComponentName(packageName, serviceName);
                            Intent explicitIntent = new Intent(intent);
                            explicitIntent.setComponent(component);
                            explicitIntent.putExtra("playBillingLibraryVersion", client.q0);
                            // On a successful bind the method returns with p0 still 1.
                            if (client.t0.bindService(explicitIntent, client.w0, 1)) {
                                u_2.d("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            u_2.e("BillingClient", "Connection to Billing service is blocked.");
                            errorCode = 39;
                        } else {
                            u_2.e("BillingClient", "The device doesn't have valid Play Store.");
                            errorCode = 40;
                        }
                    }
                } else {
                    errorCode = 41;
                }
                // Example: no service resolves, so errorCode is 41, p0 goes back to 0, and the
                // listener gets f_2.c after the log entry with 41.
                client.p0 = 0;
                u_2.d("BillingClient", "Billing service unavailable on device.");
                l_2 logger = client.u0;
                com.android.billingclient.api.c_2 result = com.android.billingclient.api.f_2.c;
                logger.q(p_2.J(errorCode, 6, result));
                listener.a(result);
            }
        }
    }
}
