/*
 * Shows the premium purchase screen and, when the buy button is pressed, builds billing flow
 * parameters and a buy-intent request step by step, then opens the returned pending intent through
 * ProxyBillingActivity. onCreate reads the shared PremiumStatus once to pick which texts and
 * button state to show. The click listener reads productDetails again at click time, so it uses
 * details that finished loading after the screen opened. It then validates the product parameters,
 * checks capability flags on the client, chooses a request version, and submits the request
 * through H0, waiting up to 5000 ms for the resulting Future. Each failure branch logs a
 * FailureEvents record and passes a BillingResult to E0 before stopping.
 */
package it.syvator.collezionecd.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.billing.PremiumStatus;
import base.ToolbarActivity;
import billingevents.FailureEvents;
import billingservice.BillingEventLogger;
import billingservice.BuyIntentCall;
import billingservice.BuyIntentExtraParamsCall;
import compat.ContextColors;
import it.syvator.collezionecd.R;
import playbilling.BillingLog;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;
import com.google.common.base.Preconditions;

/**
 * Declares no fields of its own, so all purchase state comes from PremiumStatus or from locals
 * captured by the anonymous listeners.
 */
public class PremiumActivity extends ToolbarActivity {

    /**
     * Inflates the layout, makes the toolbar arrow finish the screen, sets view visibility from
     * the purchase state and installs the buy listener; being final, subclasses cannot replace
     * this setup.
     */
    @Override
    public final void onCreate(Bundle instance) {
        super.onCreate(instance);

        setContentView(R.layout.activity_premium);

        final Button buyPremiumButton = findViewById(R.id.button_premium_version);
        final TextView premiumText = findViewById(R.id.premium_text);
        final TextView purchasedAlreadyText = findViewById(R.id.purchase_already_textview);
        final TextView noSubText = findViewById(R.id.no_sub_textview);
        final TextView restartTextView = findViewById(R.id.restart_textview);

        // Lets the premium description scroll inside its own TextView when the text is longer than
        // the view.
        premiumText.setMovementMethod(new ScrollingMovementMethod());

        Toolbar toolbar= findViewById(R.id.premium_toolbar);
        toolbar.setNavigationIcon(ContextColors.Drawables.getDrawable(this, R.drawable.ic_arrow_back));
        setupToolbar(toolbar);
        // The arrow calls finish() rather than navigating up, so whatever activity lies below this
        // one in the back stack is shown again.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // billingClient is captured here once and reused by every click, while productDetails is
        // read now for the labels and read again inside the listener.
        final PremiumStatus premium = PremiumStatus.getInstance(this);
        final androidx.fragment.app.q_2 billingClient = premium.billingClient;
        final com.android.billingclient.api.ProductDetails skuDetails = premium.productDetails;
        // Three display states: details with a non-null a() and an acknowledged purchase hide the
        // button; details with a() but no acknowledgement show the button labelled from a().a;
        // anything else shows the button with the generic label. purchaseAcknowledged is consulted
        // only when both details and a() are non-null.
        if (skuDetails != null && skuDetails.a() != null) {
            if (premium.purchaseAcknowledged) {
                purchasedAlreadyText.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the button's space in the layout, while the texts below use GONE
                // and give up theirs; the button is also disabled.
                buyPremiumButton.setVisibility(View.INVISIBLE);
                buyPremiumButton.setEnabled(false);
                noSubText.setVisibility(View.GONE);
                restartTextView.setVisibility(View.GONE);
            } else {
                purchasedAlreadyText.setVisibility(View.GONE);
                buyPremiumButton.setVisibility(View.VISIBLE);
                buyPremiumButton.setEnabled(true);
                // The label comes from the loaded details, so it reflects the product rather than
                // a fixed string.
                buyPremiumButton.setText(skuDetails.a().a);
                noSubText.setVisibility(View.VISIBLE);
                restartTextView.setVisibility(View.VISIBLE);
            }
        } else {
            // Reached when details are not loaded yet or a() is null; the button stays enabled,
            // and the listener decides at click time whether a purchase can start.
            purchasedAlreadyText.setVisibility(View.GONE);
            buyPremiumButton.setVisibility(View.VISIBLE);
            buyPremiumButton.setEnabled(true);
            buyPremiumButton.setText(getString(R.string.premium_label));
            noSubText.setVisibility(View.VISIBLE);
            restartTextView.setVisibility(View.VISIBLE);
        }
        // Everything after the null check runs on the main thread, including the blocking wait on
        // the buy-intent Future further down.
        buyPremiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shadows the outer variable on purpose of timing: a fresh read means a click made
                // after details loaded proceeds even if onCreate saw null.
                final com.android.billingclient.api.ProductDetails skuDetails = premium.productDetails;
                if (skuDetails != null) {
                    // builder.a always receives the details, but builder.b is copied from a().b
                    // only when a() is non-null.
                    com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.Builder builder = new com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.Builder();
                    builder.a = skuDetails;
                    if (skuDetails.a() != null)
                        builder.b = Objects.requireNonNull(skuDetails.a()).b;
                    // checkNotNull throws NullPointerException with the given message, so a null
                    // a() or a null a().b ends the click with an exception instead of a billing
                    // error result.
                    Preconditions.checkNotNull(builder.a, "ProductDetails is required for constructing ProductDetailsParams.");
                    Preconditions.checkNotNull(builder.b, "offerToken is required for constructing ProductDetailsParams.");

                    // Exactly one ProductDetailsParams is wrapped, so every check and loop below
                    // works on a single-element list.
                    com.google.common.collect.ImmutableList productDetailsParams = com.google.common.collect.ImmutableList.of(
                            new com.android.billingclient.api.BillingFlowParams.ProductDetailsParams(builder)
                    );

                    // Validate the product parameters before building the flow params
                    ArrayList productParamsList = new ArrayList<>(productDetailsParams);
                    // With one element the list is never empty here, so this check cannot throw in
                    // the current flow; hasProducts is reused below when setting
                    // billingFlowParams.a.
                    boolean hasProducts = !productParamsList.isEmpty();
                    if (!hasProducts) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    // The first entry is the reference that later entries are compared against for
                    // product type and package name.
                    com.android.billingclient.api.BillingFlowParams.ProductDetailsParams productDetailsParamsList0 = (com.android.billingclient.api.BillingFlowParams.ProductDetailsParams) productParamsList.get(0);
                    for (int i = 0; i < productParamsList.size(); i++) {
                        com.android.billingclient.api.BillingFlowParams.ProductDetailsParams params = (com.android.billingclient.api.BillingFlowParams.ProductDetailsParams) productParamsList.get(i);
                        if (params == null) {
                            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                        }
                        // Entries after the first must share the first entry's a.d unless their
                        // own a.d is play_pass_subs; for example first subs and second inapp
                        // throws, while second play_pass_subs passes. With one entry only the null
                        // check runs.
                        if (i != 0 && !params.a.d.equals(productDetailsParamsList0.a.d) && !params.a.d.equals("play_pass_subs")) {
                            throw new IllegalArgumentException("All products should have same ProductType.");
                        }
                    }
                    // Each entry's a.b() must equal the first entry's, unless either entry has a.d
                    // equal to play_pass_subs; the first entry is compared with itself and always
                    // passes.
                    String firstPackageName = productDetailsParamsList0.a.b();
                    for (Object item : productParamsList) {
                        com.android.billingclient.api.BillingFlowParams.ProductDetailsParams params = (com.android.billingclient.api.BillingFlowParams.ProductDetailsParams) item;
                        if (!productDetailsParamsList0.a.d.equals("play_pass_subs") && !params.a.d.equals("play_pass_subs")
                                && !firstPackageName.equals(params.a.b())) {
                            throw new IllegalArgumentException("All products must have the same package name.");
                        }
                    }

                    // Every field is set explicitly because several are read again in the
                    // capability checks and when filling extraParams.
                    com.android.billingclient.api.BillingFlowParams billingFlowParams = new com.android.billingclient.api.BillingFlowParams();
                    // True whenever the first product's a.b() is non-empty; since this flag is
                    // part of the extra-params test below, it then makes z0 mandatory.
                    billingFlowParams.a = hasProducts && !productDetailsParamsList0.a.b().isEmpty();
                    billingFlowParams.b = null;
                    billingFlowParams.c = null;
                    // TextUtils.isEmpty(null) returns true, so both counters are 0 and the
                    // mutual-exclusion check never throws with these literal null inputs.
                    int hasOldSkuInfo = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                    int hasExternalTransactionId = !TextUtils.isEmpty(null) ? 1 : 0;
                    if (hasOldSkuInfo != 0 && hasExternalTransactionId != 0) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }
                    // An all-empty update: null a and b and zero c and d, so no prorationMode,
                    // oldSkuPurchaseToken or originalExternalTransactionId extra is added later.
                    com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams updateSubscriptionParams = new com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams();
                    updateSubscriptionParams.a = null;
                    updateSubscriptionParams.c = 0;
                    updateSubscriptionParams.d = 0;
                    updateSubscriptionParams.b = null;
                    billingFlowParams.d = updateSubscriptionParams;
                    // f starts empty and g false; e holds an immutable copy of the validated list
                    // that the request-building code reads from.
                    billingFlowParams.f = new ArrayList<>();
                    billingFlowParams.g = false;
                    billingFlowParams.e = ImmutableList.copyOf(productParamsList);
                    // The client from PremiumStatus must be a BillingClientImpl at runtime,
                    // otherwise this cast throws ClassCastException.
                    final com.android.billingclient.api.BillingClientImpl finalBillingClient = (com.android.billingclient.api.BillingClientImpl) billingClient;
                    // When the client is not ready nothing is launched; the failure is logged
                    // through u0 and the result handed to E0.
                    if (!finalBillingClient.isReady()) {
                        final BillingEventLogger service = finalBillingClient.u0;
                        final com.android.billingclient.api.BillingResult finalResult = com.android.billingclient.api.f_2.j;
                        service.log(FailureEvents.create(2, 2, finalResult));
                        finalBillingClient.E0(finalResult);
                    } else {
                        // skuDetailsList copies f, which is empty, so firstSkuDetails is null and
                        // firstProductParams is the single product entry.
                        ArrayList skuDetailsList = new ArrayList();
                        skuDetailsList.addAll(billingFlowParams.f);
                        ImmutableList finalProductParamsList = billingFlowParams.e;
                        Iterator skuIterator = skuDetailsList.iterator();
                        SkuDetails firstSkuDetails = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                        UnmodifiableListIterator productIterator = (UnmodifiableListIterator) finalProductParamsList.listIterator(0);
                        com.android.billingclient.api.BillingFlowParams.ProductDetailsParams firstProductParams = (com.android.billingclient.api.BillingFlowParams.ProductDetailsParams) (productIterator.hasNext()
                                ? productIterator.next() : null);
                        // Purchases based on SkuDetails are not used; that list is always empty here
                        if (firstSkuDetails != null) {
                            throw null;
                        }
                        // The product's c and d become the product id and type passed to both
                        // buy-intent call variants.
                        com.android.billingclient.api.ProductDetails productDetails = firstProductParams.a;
                        final String productId = productDetails.c;
                        final String productType = productDetails.d;
                        // A subs product needs the x0 capability flag on the client; an inapp
                        // product skips this check.
                        if (productType.equals("subs") && !finalBillingClient.x0) {
                            BillingLog.logWarning("BillingClient", "Current client doesn't support subscriptions.");
                            final BillingEventLogger service = finalBillingClient.u0;
                            final com.android.billingclient.api.BillingResult finalError = com.android.billingclient.api.f_2.l;
                            service.log(FailureEvents.create(9, 2, finalError));
                            finalBillingClient.E0(finalError);
                        } else {
                            com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams updateSubscriptionParams1 = billingFlowParams.d;
                            // Set to 1 when any optional field is in use: b or c non-null, d.b
                            // non-null, d.c or d.d non-zero, or a or g true. Here only a can be
                            // true, so a non-empty package name makes z0 required.
                            int updateSubscriptionParams2 = (billingFlowParams.b != null || billingFlowParams.c != null || updateSubscriptionParams1.b != null || updateSubscriptionParams1.c != 0 || updateSubscriptionParams1.d != 0 || billingFlowParams.a || billingFlowParams.g) ? 1 : 0;
                            if (updateSubscriptionParams2 != 0 && !finalBillingClient.z0) {
                                BillingLog.logWarning("BillingClient", "Current client doesn't support extra params for buy intent.");
                                final BillingEventLogger service = finalBillingClient.u0;
                                final com.android.billingclient.api.BillingResult finalError1 = com.android.billingclient.api.f_2.f;
                                service.log(FailureEvents.create(18, 2, finalError1));
                                finalBillingClient.E0(finalError1);
                            } else if (skuDetailsList.size() > 1 && !finalBillingClient.D0) {
                                BillingLog.logWarning("BillingClient", "Current client doesn't support multi-item purchases.");
                                final BillingEventLogger service = finalBillingClient.u0;
                                final com.android.billingclient.api.BillingResult finalError2 = com.android.billingclient.api.f_2.m;
                                service.log(FailureEvents.create(19, 2, finalError2));
                                finalBillingClient.E0(finalError2);
                            } else if (!finalProductParamsList.isEmpty() && !finalBillingClient.E0) {
                                BillingLog.logWarning("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                final BillingEventLogger service = finalBillingClient.u0;
                                final com.android.billingclient.api.BillingResult finalError3 = com.android.billingclient.api.f_2.o;
                                service.log(FailureEvents.create(20, 2, finalError3));
                                finalBillingClient.E0(finalError3);
                            } else {
                                // z0 chooses between the extra-params request, which carries
                                // everything built below, and the plain BuyIntentCall with only id
                                // and type.
                                Future future;
                                if (finalBillingClient.z0) {
                                    final boolean isPendingPurchaseRequired = finalBillingClient.A0;
                                    final boolean alternativeBillingListenerPresent = finalBillingClient.H0;
                                    final String billingLibraryVersion = finalBillingClient.q0;

                                    // Every extra-params request carries the version string from
                                    // q0; all other keys are optional.
                                    Bundle extraParams = new Bundle();
                                    extraParams.putString("playBillingLibraryVersion", billingLibraryVersion);
                                    updateSubscriptionParams1 = billingFlowParams.d;
                                    // d takes precedence over c for prorationMode; for example d=0
                                    // and c=3 puts 3, and both zero, as here, adds no key.
                                    int prorationMode = updateSubscriptionParams1.d;
                                    if (prorationMode != 0) {
                                        extraParams.putInt("prorationMode", prorationMode);
                                    } else {
                                        prorationMode = updateSubscriptionParams1.c;
                                        if (prorationMode != 0) {
                                            extraParams.putInt("prorationMode", prorationMode);
                                        }
                                    }
                                    if (!TextUtils.isEmpty(billingFlowParams.b)) {
                                        extraParams.putString("accountId", billingFlowParams.b);
                                    }
                                    if (!TextUtils.isEmpty(billingFlowParams.c)) {
                                        extraParams.putString("obfuscatedProfileId", billingFlowParams.c);
                                    }
                                    if (billingFlowParams.g) {
                                        extraParams.putBoolean("isOfferPersonalizedByDeveloper", true);
                                    }
                                    // The guards on literal null always see isEmpty return true,
                                    // so skusToReplace, oldSkuPurchaseId, paymentsPurchaseParams
                                    // and accountName are never added.
                                    if (!TextUtils.isEmpty(null)) {
                                        extraParams.putStringArrayList("skusToReplace", new ArrayList(Arrays.asList(new String[]{null})));
                                    }
                                    if (!TextUtils.isEmpty(billingFlowParams.d.a)) {
                                        extraParams.putString("oldSkuPurchaseToken", billingFlowParams.d.a);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extraParams.putString("oldSkuPurchaseId", null);
                                    }
                                    if (!TextUtils.isEmpty(billingFlowParams.d.b)) {
                                        extraParams.putString("originalExternalTransactionId", billingFlowParams.d.b);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extraParams.putString("paymentsPurchaseParams", null);
                                    }
                                    // The A0 and H0 flags read from the client become boolean keys
                                    // that are added only when true.
                                    if (isPendingPurchaseRequired) {
                                        extraParams.putBoolean("enablePendingPurchases", true);
                                    }
                                    if (alternativeBillingListenerPresent) {
                                        extraParams.putBoolean("enableAlternativeBilling", true);
                                    }
                                    // skuDetailsList is empty here, so the product branch in the
                                    // else part always builds the lists.
                                    if (!skuDetailsList.isEmpty()) {
                                        ArrayList skusList = new ArrayList();
                                        ArrayList offerTokensList = new ArrayList();
                                        ArrayList serializedDocidsList = new ArrayList();
                                        ArrayList installedVrPackagesList = new ArrayList();
                                        ArrayList broadcastIdsList = new ArrayList();
                                        Iterator skuDetailsIterator = skuDetailsList.iterator();
                                        if (skuDetailsIterator.hasNext()) {
                                            Objects.requireNonNull((SkuDetails) skuDetailsIterator.next());
                                            throw null;
                                        }
                                        if (!skusList.isEmpty())
                                            extraParams.putStringArrayList("skuDetailsTokens", skusList);

                                        if (skuDetailsList.size() > 1) {
                                            ArrayList additionalSkusList = new ArrayList(skuDetailsList.size() - 1);
                                            ArrayList additionalSkuTypesList = new ArrayList(skuDetailsList.size() - 1);
                                            if (1 < skuDetailsList.size()) {
                                                Objects.requireNonNull((SkuDetails) skuDetailsList.get(1));
                                                throw null;
                                            }
                                            extraParams.putStringArrayList("additionalSkus", additionalSkusList);
                                            extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypesList);
                                        }
                                    } else {
                                        // Capacities are size minus one because the first product
                                        // is not listed as additional; with one product both lists
                                        // start empty.
                                        ArrayList additionalSkusList = new ArrayList(finalProductParamsList.size() - 1);
                                        ArrayList additionalSkuTypesList = new ArrayList(finalProductParamsList.size() - 1);
                                        ArrayList skusList = new ArrayList();
                                        ArrayList offerTokensList = new ArrayList();
                                        ArrayList serializedDocidsList = new ArrayList();

                                        for (int i = 0; i < finalProductParamsList.size(); ++i) {
                                            com.android.billingclient.api.BillingFlowParams.ProductDetailsParams productParams = (com.android.billingclient.api.BillingFlowParams.ProductDetailsParams) finalProductParamsList.get(i);
                                            com.android.billingclient.api.ProductDetails details = productParams.a;
                                            // f is added only when non-empty, while the offer
                                            // token from builder.b is always added, so one product
                                            // gives exactly one offer token.
                                            if (!details.f.isEmpty()) {
                                                String detailsToken = details.f;
                                                skusList.add(detailsToken);
                                            }
                                            String offerToken = productParams.b;
                                            offerTokensList.add(offerToken);
                                            if (!TextUtils.isEmpty(details.g)) {
                                                String serializedDocid = details.g;
                                                serializedDocidsList.add(serializedDocid);
                                            }

                                            // Entries after the first contribute their id c and
                                            // type d to parallel lists, keeping the same index in
                                            // both.
                                            if (i > 0) {
                                                String additionalSku = ((com.android.billingclient.api.BillingFlowParams.ProductDetailsParams) finalProductParamsList.get(i)).a.c;
                                                additionalSkusList.add(additionalSku);
                                                String additionalSkuType = ((com.android.billingclient.api.BillingFlowParams.ProductDetailsParams) finalProductParamsList.get(i)).a.d;
                                                additionalSkuTypesList.add(additionalSkuType);
                                            }
                                        }
                                        // This key is always put in the product branch, so the B0
                                        // check below applies to every product-based purchase.
                                        extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokensList);
                                        if (!skusList.isEmpty())
                                            extraParams.putStringArrayList("skuDetailsTokens", skusList);

                                        // Optional lists are put only when non-empty; with one
                                        // product additionalSkus and additionalSkuTypes are left
                                        // out.
                                        if (!serializedDocidsList.isEmpty())
                                            extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocidsList);

                                        if (!additionalSkusList.isEmpty()) {
                                            extraParams.putStringArrayList("additionalSkus", additionalSkusList);
                                            extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypesList);
                                        }
                                    }
                                    // Offer-token requests need the B0 flag; return leaves the
                                    // listener without submitting any request.
                                    if (extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !finalBillingClient.B0) {
                                        final BillingEventLogger service = finalBillingClient.u0;
                                        final com.android.billingclient.api.BillingResult finalError4 = com.android.billingclient.api.f_2.n;
                                        service.log(FailureEvents.create(21, 2, finalError4));
                                        finalBillingClient.E0(finalError4);
                                        return;
                                    }
                                    if (firstSkuDetails != null) {
                                        throw null;
                                    }
                                    boolean hasSkuPackageName;
                                    // skuPackageName is sent only when a.b() is non-empty, and
                                    // hasSkuPackageName feeds the version choice below.
                                    if (!TextUtils.isEmpty(firstProductParams.a.b())) {
                                        String packageName = firstProductParams.a.b();
                                        extraParams.putString("skuPackageName", packageName);
                                        hasSkuPackageName = true;
                                    } else {
                                        hasSkuPackageName = false;
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extraParams.putString("accountName", null);
                                    }
                                    // Reads this activity's own launch intent; a missing intent
                                    // only logs a warning and the request continues without proxy
                                    // keys.
                                    Intent activityIntent = PremiumActivity.this.getIntent();
                                    if (activityIntent == null) {
                                        BillingLog.logWarning("BillingClient", "Activity's intent is null.");
                                    } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                        String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                                        extraParams.putString("proxyPackage", proxyPackage);
                                        try {
                                            extraParams.putString("proxyPackageVersion",
                                                    finalBillingClient.t0.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                        } catch (PackageManager.NameNotFoundException e) {
                                            extraParams.putString("proxyPackageVersion", "package not found");
                                        }
                                    }

                                    int apiVersion;
                                    // Checked in priority order. Since the E0 flag is already
                                    // known to be set and the product list is non-empty, this flow
                                    // always picks 17; the lower values apply only to other flag
                                    // combinations.
                                    if (finalBillingClient.E0 && !finalProductParamsList.isEmpty()) {
                                        apiVersion = 17;
                                    } else if (finalBillingClient.C0 && hasSkuPackageName) {
                                        apiVersion = 15;
                                    } else {
                                        if (finalBillingClient.A0) {
                                            apiVersion = 9;
                                        } else {
                                            apiVersion = 6;
                                        }
                                    }
                                    // Submits the extra-params request with the chosen version,
                                    // product id, type, flow params and extras through H0, using
                                    // r0 and 5000L.
                                    future = finalBillingClient.H0(new BuyIntentExtraParamsCall(finalBillingClient, apiVersion, productId, productType, billingFlowParams, extraParams), 5000L, null, finalBillingClient.r0);
                                } else {
                                    // Reached only when z0 is false, which requires the
                                    // extra-params flag to be 0, meaning the first product's
                                    // package name was empty.
                                    future = finalBillingClient.H0(new BuyIntentCall(finalBillingClient, productId, productType, 0), 5000L, null, finalBillingClient.r0);
                                }
                                try {
                                    // Blocks for at most 5000 ms; the response code and debug
                                    // message are pulled from the returned bundle by the
                                    // BillingLog helpers.
                                    final Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                    final int responseCode = BillingLog.getResponseCode(buyIntentBundle, "BillingClient");
                                    final String debugMessage = BillingLog.getDebugMessage(buyIntentBundle, "BillingClient");

                                    // A non-zero code builds a BillingResult from the code and
                                    // message, logs it and hands it to E0 instead of launching
                                    // anything.
                                    if (responseCode != 0) {
                                        BillingLog.logWarning("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                        final com.android.billingclient.api.BillingResult obj = new com.android.billingclient.api.BillingResult();
                                        obj.a = responseCode;
                                        obj.b = debugMessage;
                                        finalBillingClient.u0.log(FailureEvents.create(3, 2, obj));
                                        finalBillingClient.E0(obj);
                                        return;
                                    }
                                    // The PendingIntent under BUY_INTENT is forwarded to
                                    // ProxyBillingActivity, which is started instead of sending
                                    // the intent from here.
                                    final Intent intent = new Intent(PremiumActivity.this, ProxyBillingActivity.class);
                                    intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                                    PremiumActivity.this.startActivity(intent);
                                } catch (TimeoutException | CancellationException e) {
                                    BillingLog.logException("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                    final BillingEventLogger service = finalBillingClient.u0;
                                    final com.android.billingclient.api.BillingResult finalError5 = com.android.billingclient.api.f_2.k;
                                    service.log(FailureEvents.create(4, 2, finalError5));
                                    finalBillingClient.E0(finalError5);
                                    return;
                                } catch (Exception e) {
                                    BillingLog.logException("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                    final BillingEventLogger service = finalBillingClient.u0;
                                    final com.android.billingclient.api.BillingResult finalError6 = com.android.billingclient.api.f_2.j;
                                    service.log(FailureEvents.create(5, 2, finalError6));
                                    finalBillingClient.E0(finalError6);
                                    return;
                                }
                                com.android.billingclient.api.BillingResult okResult = com.android.billingclient.api.f_2.i;
                            }
                        }
                    }
                }
                else {
                    // No details at click time only shows a short toast; nothing is retried, so
                    // the user must press the button again after loading finishes.
                    Toast.makeText(PremiumActivity.this,
                            getString(R.string.error_initialization_billing_class),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
