/*
 * Shows five radio groups for list order, sort field, status, folder sort and barcode. It restores
 * each group from the preference file named by preference_file_key, then gives each group its own
 * listener, all sharing one editor. Each stored value is the view id of the chosen button. A group
 * with nothing saved falls back to the default id passed to getInt.
 */
package it.syvator.collezionecd.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import it.syvator.collezionecd.R;

public class FilterActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        Toolbar toolbarFilter = findViewById(R.id.filters_toolbar);
        toolbarFilter.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
        setSupportActionBar(toolbarFilter);
        toolbarFilter.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        SharedPreferences preferences = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        RadioGroup rgOrder = findViewById(R.id.radio_order);
        RadioGroup rgSort = findViewById(R.id.radio_sort);
        RadioGroup rgStatus = findViewById(R.id.radio_status);
        RadioGroup rgSortFolders = findViewById(R.id.radio_sort_folders);
        RadioGroup rgBarcode = findViewById(R.id.radio_enable_barcode);

        // Selections are restored before any listener is attached, so these check() calls write
        // nothing back and leave "isFilterOn" unchanged.
        rgOrder.check(preferences.getInt("order", R.id.filter_ascending));
        rgSort.check(preferences.getInt("sort", R.id.filter_artista));
        rgStatus.check(preferences.getInt("status", R.id.filter_all_status));
        rgSortFolders.check(preferences.getInt("sort_folders", R.id.filter_anno_folder));
        rgBarcode.check(preferences.getInt("enable_barcode", R.id.disable_barcode));

        // All five listeners share this one editor, and each change is saved as soon as it is made
        // rather than when the screen closes.
        rgOrder.setOnCheckedChangeListener(new OrderChangeListener(editor));
        rgSort.setOnCheckedChangeListener(new SortChangeListener(editor));
        rgStatus.setOnCheckedChangeListener(new StatusChangeListener(editor));
        rgSortFolders.setOnCheckedChangeListener(new SortFoldersChangeListener(editor));
        rgBarcode.setOnCheckedChangeListener(new BarcodeChangeListener(editor));



    }
}
