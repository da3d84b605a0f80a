/*
 * Loads the signed-in user's backed-up discs from Firestore and lists them in a RecyclerView, with
 * a toolbar search box that filters the adapter. The query callback builds DiscoBackup entries
 * from the autore and titolo fields, sorts them by title, shows the count and passes the list to
 * the adapter. When there is no user, the query fails or no usable documents remain, the count is
 * hidden and the empty-list message is shown.
 */
package it.syvator.collezionecd.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.util.Assert;

import it.syvator.collezionecd.R;
import it.syvator.collezionecd.database.DiscoBackup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import adapters.DischiBackupAdapter;
import helper.RecyclerViewHelper;

public class DischiBackupActivity extends AppCompatActivity {

    /**
     * Public and assigned in onCreate so the search listener set up in onCreateOptionsMenu can
     * filter it later.
     */
    public DischiBackupAdapter adapter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dischi_backup);
        final TextView total = findViewById(R.id.CD_backup_total_label);
        final TextView noDisco = findViewById(R.id.no_dischi_message);
        RecyclerView recyclerView = findViewById(R.id.dischi_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        RecyclerViewHelper helper = new RecyclerViewHelper(recyclerView);
        helper.attach();
        adapter = new DischiBackupAdapter();
        recyclerView.setAdapter(adapter);

        Toolbar toolbar = findViewById(R.id.dischi_backup_toolbar);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
        toolbar.setNavigationIcon(drawable);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Filled only inside the asynchronous query callback; declared final so the anonymous
        // listener can capture it, as it does the total and noDisco views.
        final List<DiscoBackup> dischi = new ArrayList<>();
        final FirebaseFirestore db = FirebaseFirestore.getInstance();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            String userId = user.getUid();
            db.usersCollection().document(userId).discsCollection().get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(@NonNull Task<QuerySnapshot> task) {
                    if (task.isSuccessful()) {
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            Map<String, Object> map = document.getData();
                            // hardAssert throws when its condition is false, so a document without
                            // data stops the loop here.
                            Assert.hardAssert(map != null, "Data in a QueryDocumentSnapshot should be non-null");
                            // These casts throw ClassCastException if a stored autore or titolo
                            // value is not a String.
                            String autore = (String) map.get("autore");
                            String titolo = (String) map.get("titolo");
                            // Documents missing either field are skipped silently, so the count
                            // reflects kept entries only: five documents, one without titolo, show
                            // a total of 4.
                            if (autore != null && titolo != null) {
                                DiscoBackup backup = new DiscoBackup(autore, titolo);
                                dischi.add(backup);
                            }
                        }
                        // Also reached when the query returned documents but none had both fields.
                        if (dischi.isEmpty()) {
                            total.setVisibility(View.GONE);
                            noDisco.setVisibility(View.VISIBLE);
                        }
                        else {
                            // TitleComparator uses String.compareTo, so ordering is
                            // case-sensitive: "Zebra" sorts before "abbey" because uppercase
                            // letters have lower character codes.
                            Collections.sort(dischi, new TitleComparator());
                            noDisco.setVisibility(View.GONE);
                            total.setText(getString(R.string.album_total_label, dischi.size()));
                            total.setVisibility(View.VISIBLE);
                            adapter.setDischi(dischi);
                            // dischiFull gets its own copy, so later changes to the list passed to
                            // setDischi do not alter it.
                            adapter.dischiFull = new ArrayList<>(dischi);
                        }
                    }
                    else {
                        // A failed query leaves the list empty and shows the same empty state,
                        // with an added error toast.
                        total.setVisibility(View.GONE);
                        noDisco.setVisibility(View.VISIBLE);
                        Toast.makeText(DischiBackupActivity.this, getString(R.string.show_backup_error), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        else {
            total.setVisibility(View.GONE);
            noDisco.setVisibility(View.VISIBLE);
            Toast.makeText(DischiBackupActivity.this, getString(R.string.user_null_label), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.search_menu);
        SearchView searchView = (SearchView) menuItem.getActionView();
        // The SearchView's own input field is recolored so its text and hint use the app's colors.
        EditText searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setTextColor(ContextCompat.getColor(this, R.color.bianco));
        searchText.setHintTextColor(ContextCompat.getColor(this, R.color.hintColor));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView handle submit with its default action;
                // filtering already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every change, including when the text is cleared.
                adapter.getFilter().filter(newText);
                return false;
            }
        });
        // Returning true makes the inflated menu show.
        return true;
    }
}
