/*
 * Saves the view id of the checked barcode radio button under "enable_barcode" and sets
 * "isFilterOn", writing both through the shared editor asynchronously with apply().
 */
package it.syvator.collezionecd.activity;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

public final class BarcodeChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final SharedPreferences.Editor editor;

    public BarcodeChangeListener(final SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, final int checkedId) {
        editor.putInt("enable_barcode", checkedId);
        editor.putBoolean("isFilterOn", true);
        editor.apply();
    }
}
