/*
 * Tests the premium screen against three store states: no store at all, a store offering the
 * premium product, and a store where it is already owned. Each test registers the store with
 * Robolectric's package manager before PremiumStatus.getInstance starts billing, then drains the
 * main looper so connection and product lookup finish before PremiumActivity is built. The After
 * hook clears PremiumStatus.instance so the next test connects again.
 */
package it.syvator.collezionecd.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;

import app.billing.PremiumStatus;

import com.android.billingclient.api.PlayStoreService;
import com.android.billingclient.api.ProxyBillingActivity;

import it.syvator.collezionecd.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Product details the store hands back: a one-time premium_version purchase whose formatted
     * price, "2,99 €", becomes the buy button's text.
     */
    private static final String PRODUCT = "{\"productId\":\"premium_version\",\"type\":\"inapp\","
            + "\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"2,99 €\",\"offerIdToken\":\"offer-1\"}}";

    /** Puts the stand-in Play Store on the device, where the billing client looks for it and binds it. */
    private static void installPlayStore(Application app, PlayStoreService store) throws Exception {
        // The billing client finds the store by resolving the BIND intent; the service entry and
        // filter make it resolvable, and setComponentNameAndServiceForBindService hands over the
        // given store object when it binds.
        ComponentName name = new ComponentName("com.android.vending", "PlayStoreService");
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.addServiceIfNotPresent(name);
        packageManager.addIntentFilterForService(name, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        shadowOf(app).setComponentNameAndServiceForBindService(name, store);
    }

    @After
    public void reset() {
        // PremiumStatus keeps a single static instance; without clearing it, the next test would
        // reuse a client tied to the previous store.
        PremiumStatus.instance = null;
    }

    /** The app starts the billing client, then the user opens the premium screen. */
    private PremiumActivity openPremiumScreen() {
        // Order matters: billing starts and the looper drains before the screen exists, so the
        // screen reads a status that is already filled in.
        PremiumStatus.getInstance(app);
        shadowOf(getMainLooper()).idle();
        return Robolectric.buildActivity(PremiumActivity.class).setup().get();
    }

    @Test
    public void withoutProductShowsGenericLabelAndBuyOnlyWarns() {
        PremiumActivity activity = openPremiumScreen();
        Button buy = activity.findViewById(R.id.button_premium_version);

        assertEquals(app.getString(R.string.premium_label), buy.getText().toString());
        buy.performClick();

        assertEquals(app.getString(R.string.error_initialization_billing_class), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void productOnSaleShowsPriceAndBuyLaunchesPurchaseFlow() throws Exception {
        PlayStoreService store = new PlayStoreService();
        store.addProduct(PRODUCT);
        installPlayStore(app, store);
        PremiumActivity activity = openPremiumScreen();
        Button buy = activity.findViewById(R.id.button_premium_version);

        assertEquals("2,99 €", buy.getText().toString());
        buy.performClick();

        // Buying opens ProxyBillingActivity, carrying the store's purchase screen in the
        // BUY_INTENT extra.
        Intent flow = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), flow.getComponent().getClassName());
        assertNotNull(flow.getParcelableExtra("BUY_INTENT"));
    }

    @Test
    public void ownerSeesAlreadyPurchasedAndNoBuyButton() throws Exception {
        PlayStoreService store = new PlayStoreService();
        store.addProduct(PRODUCT);
        // A purchased, acknowledged premium_version makes the screen show the already-purchased
        // text and hide the buy button as INVISIBLE rather than GONE.
        store.addPurchase("{\"productId\":\"premium_version\",\"purchaseToken\":\"t1\",\"purchaseState\":1,\"acknowledged\":true}");
        installPlayStore(app, store);
        PremiumActivity activity = openPremiumScreen();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.purchase_already_textview).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.button_premium_version).getVisibility());
    }
}
