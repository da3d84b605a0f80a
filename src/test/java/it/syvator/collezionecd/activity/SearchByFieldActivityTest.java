package it.syvator.collezionecd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import it.syvator.collezionecd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchByFieldActivityTest {

    @Test
    public void pickedFieldIsStoredAndTheScreenCloses() {
        Application app = RuntimeEnvironment.getApplication();
        SearchByFieldActivity activity = Robolectric.buildActivity(SearchByFieldActivity.class).setup().get();

        activity.findViewById(R.id.search_by_paese).performClick();

        SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.search_by_field_key), Context.MODE_PRIVATE);
        assertEquals(7, prefs.getInt("fieldNumber", 0));
        assertEquals(app.getString(R.string.paese_label), prefs.getString("fieldString", null));
        assertTrue(activity.isFinishing());
    }
}
