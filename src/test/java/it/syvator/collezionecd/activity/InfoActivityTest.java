/*
 * Checks InfoActivity's rate button and its toolbar back control under Robolectric. The rate
 * button must start a VIEW intent on the store page for the app's own package, and tapping the
 * toolbar's image button must finish the screen.
 */
package it.syvator.collezionecd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import it.syvator.collezionecd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    @Test
    public void rateOpensTheStorePageAndBackCloses() {
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class).setup().get();

        activity.findViewById(R.id.rate_app_button).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store Uri is built from the running package name, so it follows the package of
        // whatever build is under test.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());

        Toolbar toolbar = activity.findViewById(R.id.support_and_info_toolbar);
        // The back arrow is found as an ImageButton among the toolbar's children rather than by
        // id, and every such child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
