package it.syvator.collezionecd.activity;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

public final class OrderChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final SharedPreferences.Editor editor;

    public OrderChangeListener(final SharedPreferences.Editor editor2) {
        this.editor = editor2;
    }

    @Override
    public final void onCheckedChanged(final RadioGroup radioGroup, final int i) {
        // Saves the checked button id (-1 if the group was cleared) and marks a filter as active.
        editor.putInt("order", i);
        editor.putBoolean("isFilterOn", true);
        editor.apply();
    }
}
