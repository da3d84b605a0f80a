package app.billing;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;

import billingverify.VerificationServer;

import com.android.billingclient.api.PlayStoreService;

import it.syvator.collezionecd.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PremiumStatusTest {

    public static final String PRODUCT = "{\"productId\":\"premium_version\",\"type\":\"inapp\","
            + "\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"2,99 €\",\"offerIdToken\":\"offer-1\"}}";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Puts the stand-in Play Store on the device, where the billing client looks for it and binds it. */
    public static void installPlayStore(Application app, PlayStoreService store) throws Exception {
        ComponentName name = new ComponentName("com.android.vending", "PlayStoreService");
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.addServiceIfNotPresent(name);
        packageManager.addIntentFilterForService(name, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        shadowOf(app).setComponentNameAndServiceForBindService(name, store);
    }

    private static void idleUntilToast() throws InterruptedException {
        for (int i = 0; i < 400 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
    }

    @After
    public void reset() {
        PremiumStatus.instance = null;
        System.clearProperty("billing.verify.url");
    }

    @Test
    public void ownedAcknowledgedPurchaseTurnsPremiumOnAtStart() throws Exception {
        PlayStoreService store = new PlayStoreService();
        store.addProduct(PRODUCT);
        store.addPurchase("{\"productId\":\"premium_version\",\"purchaseToken\":\"t1\",\"purchaseState\":1,\"acknowledged\":true}");
        installPlayStore(app, store);

        PremiumStatus premium = PremiumStatus.getInstance(app);
        shadowOf(getMainLooper()).idle();

        assertTrue(premium.purchaseAcknowledged);
        assertEquals("2,99 €", premium.productDetails.a().a);
    }

    @Test
    public void newPurchaseRefusedByVerificationServerLeavesPremiumOff() throws Exception {
        try (VerificationServer server = VerificationServer.start()) {
            System.setProperty("billing.verify.url", server.url());
            PremiumStatus premium = PremiumStatus.getInstance(app);
            shadowOf(getMainLooper()).idle();

            new PlayStoreService().sendPurchasesUpdated(app, 0, "{\"productId\":\"premium_version\",\"purchaseToken\":\"t2\","
                    + "\"purchaseState\":1,\"acknowledged\":false,\"orderId\":\"GPA.1\",\"purchaseTime\":1700000000000}");
            idleUntilToast();

            assertEquals(app.getString(R.string.error_invalid_purchase), ShadowToast.getTextOfLatestToast());
            assertFalse(premium.purchaseAcknowledged);
        }
    }

    @Test
    public void pendingPurchaseShowsPendingToast() throws Exception {
        PremiumStatus premium = PremiumStatus.getInstance(app);
        shadowOf(getMainLooper()).idle();

        new PlayStoreService().sendPurchasesUpdated(app, 0, "{\"productId\":\"premium_version\",\"purchaseToken\":\"t3\",\"purchaseState\":2}");
        shadowOf(getMainLooper()).idle();

        assertEquals(app.getString(R.string.purchase_pending), ShadowToast.getTextOfLatestToast());
        assertFalse(premium.purchaseAcknowledged);
    }

    @Test
    public void failedPurchaseShowsErrorToast() throws Exception {
        PremiumStatus.getInstance(app);
        shadowOf(getMainLooper()).idle();

        new PlayStoreService().sendPurchasesUpdated(app, 6);
        shadowOf(getMainLooper()).idle();

        assertEquals(app.getString(R.string.purchase_error), ShadowToast.getTextOfLatestToast());
    }
}
