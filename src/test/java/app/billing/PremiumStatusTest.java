/*
 * Drives PremiumStatus with purchase updates from a test Play Store service, and checks the toast
 * each update leaves and that premium stays unacknowledged. Each test first takes the singleton
 * and idles the main looper, so its setup has run before an update arrives. The After method
 * clears both the singleton and the verification address, so no test sees another's.
 */
package app.billing;

import static android.os.Looper.getMainLooper;
import static disco.CollectionAdapterTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import billingverify.VerificationServer;

import com.android.billingclient.api.PlayStoreService;

import it.syvator.collezionecd.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PremiumStatusTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        PremiumStatus.instance = null;
        System.clearProperty("billing.verify.url");
    }

    @Test
    public void newPurchaseRefusedByVerificationServerLeavesPremiumOff() throws Exception {
        try (VerificationServer server = VerificationServer.start()) {
            // Pointing the verification address at the local server sends this purchase through
            // it, and the test expects the server to refuse it.
            System.setProperty("billing.verify.url", server.url());
            PremiumStatus premium = PremiumStatus.getInstance(app);
            shadowOf(getMainLooper()).idle();

            // Response code 0 is the billing library's OK; purchaseState 1 marks a completed
            // purchase that is not yet acknowledged.
            new PlayStoreService().sendPurchasesUpdated(app, 0, "{\"productId\":\"premium_version\",\"purchaseToken\":\"t2\","
                    + "\"purchaseState\":1,\"acknowledged\":false,\"orderId\":\"GPA.1\",\"purchaseTime\":1700000000000}");
            // Polls instead of idling once, because the refusal can only come after the server
            // answers.
            await(() -> ShadowToast.getLatestToast() != null);

            assertEquals(app.getString(R.string.error_invalid_purchase), ShadowToast.getTextOfLatestToast());
            assertFalse(premium.purchaseAcknowledged);
        }
    }

    @Test
    public void pendingPurchaseShowsPendingToast() throws Exception {
        PremiumStatus premium = PremiumStatus.getInstance(app);
        shadowOf(getMainLooper()).idle();

        // purchaseState 2 is a pending purchase, which should get the pending toast and no
        // acknowledgement.
        new PlayStoreService().sendPurchasesUpdated(app, 0, "{\"productId\":\"premium_version\",\"purchaseToken\":\"t3\",\"purchaseState\":2}");
        shadowOf(getMainLooper()).idle();

        assertEquals(app.getString(R.string.purchase_pending), ShadowToast.getTextOfLatestToast());
        assertFalse(premium.purchaseAcknowledged);
    }

    @Test
    public void failedPurchaseShowsErrorToast() throws Exception {
        PremiumStatus.getInstance(app);
        shadowOf(getMainLooper()).idle();

        // Code 6 is the billing library's ERROR response, sent here with no purchases.
        new PlayStoreService().sendPurchasesUpdated(app, 6);
        shadowOf(getMainLooper()).idle();

        assertEquals(app.getString(R.string.purchase_error), ShadowToast.getTextOfLatestToast());
    }
}
