package app.billing;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import it.syvator.collezionecd.activity.PremiumActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProgressDialogFragmentTest {

    @After
    public void reset() {
        PremiumStatus.instance = null;
    }

    @Test
    public void showsUncancelableProgressUntilDismissed() {
        PremiumActivity host = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        ProgressDialogFragment progress = new ProgressDialogFragment();
        progress.show(host.getSupportFragmentManager(), "progress");
        shadowOf(getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(progress.isCancelable());

        progress.dismiss();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
