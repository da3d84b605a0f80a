/*
 * Lets the user choose which disc field a search uses. Tapping one of seven labels writes that
 * field's display label and a number from 1 to 7 into a private SharedPreferences file named by
 * search_by_field_key, then closes the screen. This leaves the choice for whichever screen reads
 * that file next. The back arrow closes the screen without writing anything.
 */
package it.syvator.collezionecd.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import it.syvator.collezionecd.R;

public class SearchByFieldActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_field);

        TextView searchByAutore = findViewById(R.id.search_by_autore);
        TextView searchByTitolo = findViewById(R.id.search_by_titolo);
        TextView searchByAnno = findViewById(R.id.search_by_anno);
        TextView searchByPaese = findViewById(R.id.search_by_paese);
        TextView searchByGenere = findViewById(R.id.search_by_genere);
        TextView searchByTracklist = findViewById(R.id.search_by_tracklist);
        TextView searchByNote = findViewById(R.id.search_by_descrizione);

        Toolbar searchByFieldToolbar = findViewById(R.id.search_by_field_toolbar);
        searchByFieldToolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
        setSupportActionBar(searchByFieldToolbar);
        searchByFieldToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // One editor is shared by all seven click handlers. Each handler rewrites both keys, so
        // only the last choice is kept.
        final SharedPreferences prefs = getSharedPreferences(getString(R.string.search_by_field_key), MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();

        searchByTitolo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handlers write: 1 titolo, 2 autore, 3 anno, 4 stile, 5 tracklist, 6 note, 7
                // paese. The label and the number are always written together.
                editor.putString("fieldString", getString(R.string.titolo_label));
                editor.putInt("fieldNumber", 1);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so finishing right after it keeps the choice.
                editor.apply();
                finish();
            }
        });

        searchByAutore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putString("fieldString", getString(R.string.autore_label));
                editor.putInt("fieldNumber", 2);
                editor.apply();
                finish();
            }
        });

        searchByAnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putString("fieldString", getString(R.string.anno_label));
                editor.putInt("fieldNumber", 3);
                editor.apply();
                finish();
            }
        });

        // The genre view stores the stile label under number 4.
        searchByGenere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putString("fieldString", getString(R.string.stile_label));
                editor.putInt("fieldNumber", 4);
                editor.apply();
                finish();
            }
        });

        searchByTracklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putString("fieldString", getString(R.string.tracklist_label));
                editor.putInt("fieldNumber", 5);
                editor.apply();
                finish();
            }
        });

        // The view with id search_by_descrizione stores the note label under number 6.
        searchByNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putString("fieldString", getString(R.string.note_label));
                editor.putInt("fieldNumber", 6);
                editor.apply();
                finish();
            }
        });

        // The country view is looked up fourth but stores number 7; the numbers follow these
        // handlers, not the lookup order.
        searchByPaese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putString("fieldString", getString(R.string.paese_label));
                editor.putInt("fieldNumber", 7);
                editor.apply();
                finish();
            }
        });
    }
}
