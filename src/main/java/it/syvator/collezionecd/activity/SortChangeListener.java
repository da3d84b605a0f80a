package it.syvator.collezionecd.activity;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

public final class SortChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final SharedPreferences.Editor editor;

    public SortChangeListener(final SharedPreferences.Editor editor2) {
        this.editor = editor2;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, final int i) {
        // Saves the checked button id (-1 if the group was cleared) and marks filtering as active.
        editor.putInt("sort", i);
        editor.putBoolean("isFilterOn", true);
        editor.apply();
    }
}
