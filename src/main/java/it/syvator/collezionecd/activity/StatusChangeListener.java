package it.syvator.collezionecd.activity;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

public final class StatusChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final SharedPreferences.Editor editor;

    public StatusChangeListener(final SharedPreferences.Editor editor2) {
        this.editor = editor2;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, final int i) {
        // Saves the checked button id (-1 if the group was cleared) and marks a filter as active.
        editor.putInt("status", i);
        editor.putBoolean("isFilterOn", true);
        editor.apply();
    }
}
