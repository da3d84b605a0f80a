/*
 * Lists the vinyl records that are not on the wishlist, using a raw SQL query whose filter and
 * ordering come from values saved in shared preferences. onCreateView sets up the list, adapter
 * and query, then observes the view model's result. Each result updates the count or the empty
 * message and reapplies the last submitted search. Submitting in the toolbar SearchView filters
 * the adapter and stores the text in searchQuery; collapsing the search clears it and hides the
 * activity's search-by-field bar. onResume may swap this screen for DiscListFragment and refreshes
 * the search-field label.
 */
package app.collection.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SimpleSQLiteQuery;

import disco.CollectionAdapter;
import helper.RecyclerViewHelper;
import it.syvator.collezionecd.R;
import it.syvator.collezionecd.activity.SearchByFieldActivity;
import viewmodel.CollectionViewModel;

public class VinylFragment extends Fragment {

    /**
     * Created in onCreateView; the search listeners, the data observer and onPause all go through
     * it.
     */
    public CollectionAdapter adapter;
    /**
     * Looked up in the host activity's layout, not this fragment's, and shown only while the
     * search action is expanded.
     */
    public RelativeLayout searchLayout;
    public TextView searchField;
    /**
     * Last submitted search text, or null when no search is active; the observer reapplies it
     * after every data update.
     */
    public String searchQuery;
    /**
     * Saved in onAttach so colours and toasts can be resolved from it.
     */
    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves the search menu as the only content of the menu.
        menu.clear();
        inflater.inflate(R.menu.search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.search_menu);
        SearchView searchMenu = (SearchView) searchItem.getActionView();
        // Recolours the SearchView's own text field so the typed text and hint follow the app's
        // colours.
        EditText searchSrcText = (EditText) searchMenu.findViewById(R.id.search_src_text);
        searchSrcText.setTextColor(ContextCompat.getColor(context, R.color.bianco));
        searchSrcText.setHintTextColor(ContextCompat.getColor(context, R.color.hintColor));
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                searchLayout.setVisibility(View.VISIBLE);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                searchLayout.setVisibility(View.GONE);
                // With the query set to null, later data updates no longer reapply the old filter.
                searchQuery = null;
                return true;
            }
        });
        searchMenu.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                adapter.getFilter().filter(s);
                // Kept so that a data refresh, which replaces the adapter's rows, can run the same
                // filter again.
                searchQuery=s;
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing alone never filters; only a submit does.
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vinyl, container, false);

        final TextView noDiscMessage = rootView.findViewById(R.id.no_vinyl_message);
        final TextView totalCD = rootView.findViewById(R.id.vinyl_total_label);
        // Both views come from the activity's layout, so they can be null when that layout lacks
        // them, which is why searchField is checked below.
        searchField = getActivity().findViewById(R.id.search_field);
        searchLayout = getActivity().findViewById(R.id.search_by_field_layout);

        AppCompatActivity toolbarActivity = (AppCompatActivity) getActivity();
        if (toolbarActivity != null && toolbarActivity.getSupportActionBar() != null) {
            toolbarActivity.getSupportActionBar().setTitle(getString(R.string.toolbar_fragment_dischi_title));
        }
        // Without this call onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);

        RecyclerView collectionList = rootView.findViewById(R.id.vinyl_recycler_view);
        collectionList.setLayoutManager(new LinearLayoutManager(getActivity()));
        collectionList.setHasFixedSize(true);
        new RecyclerViewHelper(collectionList).attach();

        // Scoped to this fragment, so the view model lives as long as the fragment does.
        CollectionViewModel collectionViewModel = new ViewModelProvider(this).get(CollectionViewModel.class);
        adapter = new CollectionAdapter(collectionViewModel);
        collectionList.setAdapter(adapter);
        // Two separate files: one holds the sort, order and status choices, the other the chosen
        // search field.
        SharedPreferences preferences = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        final SharedPreferences searchPreferences = getActivity().getSharedPreferences(getString(R.string.search_by_field_key), Context.MODE_PRIVATE);
        if (searchField != null) {
            // Shows the name of the field that searches run on, falling back to the title label
            // when none has been saved.
            searchField.setText(searchPreferences.getString("fieldString", getString(R.string.titolo_label)));
            searchField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After that activity closes, onResume reloads the label from preferences.
                    Intent openSearchByFieldIntent = new Intent(getActivity(), SearchByFieldActivity.class);
                    startActivity(openSearchByFieldIntent);
                }
            });
        }


        // Clearing the flag here, before onResume runs, keeps a flag left over from earlier from
        // making onResume replace this freshly built fragment.
        if (preferences.getBoolean("isFilterOn", false)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isFilterOn", false);
            editor.apply();
        }

        // The saved values are view ids of the filter options; defaults are ascending, by artist,
        // all statuses.
        int order = preferences.getInt("order", R.id.filter_ascending);
        int filter = preferences.getInt("sort", R.id.filter_artista);
        int status = preferences.getInt("status", R.id.filter_all_status);

        StringBuilder query = new StringBuilder();

        // Keeps rows whose formato equals any of the three vinyl format strings from resources,
        // excluding wishlist rows; the strings are placed inside double quotes in the SQL.
        query.append(String.format("SELECT * FROM disco_table WHERE (formato = \"%s\" OR formato = \"%s\" OR formato = \"%s\") AND wishlist = 0", toolbarActivity.getString(R.string.vinyl_1), toolbarActivity.getString(R.string.vinyl_2), toolbarActivity.getString(R.string.vinyl_3)));

        // Each status id adds its own condition on copia and originale; filter_all_status, or any
        // other id, adds none.
        if (status == R.id.filter_copia) {
            query.append(" AND copia = 1 AND originale = 0");
        }
        if (status == R.id.filter_originale) {
            query.append(" AND originale = 1 AND copia = 0");
        }
        if (status == R.id.filter_both_status) {
            query.append(" AND copia = 1 AND originale = 1");
        }

        // Only the chosen column takes DESC, and the tie-breaking columns stay ascending. Example:
        // sort filter_anno with order filter_descending gives "ORDER BY anno DESC, autore,
        // titolo".
        query.append(" ORDER BY ");
        if (filter == R.id.filter_artista) {
            if(order == R.id.filter_descending) {
                query.append("autore DESC, anno, titolo");
            } else {
                query.append("autore, anno, titolo");
            }
        } else if (filter == R.id.filter_titolo) {
            if(order == R.id.filter_descending) {
                query.append("titolo DESC, autore, anno");
            } else {
                query.append("titolo, autore, anno");
            }
        } else if (filter == R.id.filter_anno) {
            if(order == R.id.filter_descending) {
                query.append("anno DESC, autore, titolo");
            } else {
                query.append("anno, autore, titolo");
            }
        } else if (filter == R.id.filter_genere) {
            if(order == R.id.filter_descending) {
                query.append("stile DESC, autore, anno, titolo");
            } else {
                query.append("stile, autore, anno, titolo");
            }
        } else if (filter == R.id.filter_valutazione) {
            if(order == R.id.filter_descending) {
                query.append("valutazione DESC, autore, anno, titolo");
            } else {
                query.append("valutazione, autore, anno, titolo");
            }
        } else if (filter == R.id.filter_paese) {
            if(order == R.id.filter_descending) {
                query.append("paese DESC, autore, anno, titolo");

            } else {
                query.append("paese, autore, anno, titolo");
            }
        } else {
            // An unknown sort id falls back to artist, year, title, all ascending, whatever the
            // order setting.
            query.append("autore, anno, titolo");
        }

        // Bound to the view lifecycle, so updates stop once the view is destroyed and start again
        // with the next onCreateView.
        collectionViewModel.getDischi(new SimpleSQLiteQuery(query.toString())).observe(getViewLifecycleOwner(), discos -> {
            // A null result is treated as an error: a toast is shown and the list is left
            // untouched.
            if (discos == null) {
                Toast toast = Toast.makeText(context, getString(R.string.error_processing_cds), Toast.LENGTH_SHORT);
                toast.show();
            } else if(discos.isEmpty()) {
                totalCD.setVisibility(View.GONE);
                noDiscMessage.setVisibility(View.VISIBLE);
                // The empty list is still handed to the adapter so rows from an earlier result are
                // cleared.
                adapter.setDiscos(discos, true, true);
            } else {
                noDiscMessage.setVisibility(View.GONE);
                totalCD.setText(getString(R.string.vinyls_total_label, discos.size()));
                totalCD.setVisibility(View.VISIBLE);
                adapter.setDiscos(discos, true, true);
            }
            // setDiscos replaced the adapter's data, so an active search has to be filtered again.
            if (searchQuery!=null) {
                adapter.getFilter().filter(searchQuery);
            }
        });

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Finish the contextual action bar
        ActionMode actionMode = adapter.actionMode;
        // Ends any multi-selection action mode so it does not stay open while the screen is
        // paused.
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public void onResume(){
        super.onResume();

        if (getActivity() != null) {
            SharedPreferences preferences = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            // When the flag is set it is cleared before the transaction, so the next onResume does
            // not swap fragments again.
            if (preferences.getBoolean("isFilterOn", false)){
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("isFilterOn", false);
                editor.apply();
                getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame, new DiscListFragment())
                        .commit();
            }
            final SharedPreferences searchPreferences = getActivity().getSharedPreferences(getString(R.string.search_by_field_key), Context.MODE_PRIVATE);
            if (searchField != null) {
                // Picks up a field chosen in SearchByFieldActivity when returning from it.
                searchField.setText(searchPreferences.getString("fieldString", getString(R.string.titolo_label)));
            }
        }
    }
}
