/*
 * Lists records from CollectionViewModel on a screen titled with the wishlist label, using a query
 * from CdQuery.buildQuery built from the saved order, sort and status preferences plus two boolean
 * arguments. Unlike the vinyl screen, the search-field label and search-by-field bar come from
 * this fragment's own layout. Submitting a toolbar search filters the adapter and stores the text
 * in searchQuery, which the data observer reapplies after each update; collapsing clears it.
 * onResume clears the isFilterOn preference, swapping in DiscListFragment when it was set, and
 * reloads the label.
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

import disco.CollectionAdapter;
import helper.RecyclerViewHelper;
import it.syvator.collezionecd.R;
import it.syvator.collezionecd.activity.SearchByFieldActivity;
import query.CdQuery;
import viewmodel.CollectionViewModel;

public class WishlistFragment extends Fragment {

    /**
     * Built in onCreateView; the search listeners, the observer and onPause use it.
     */
    public CollectionAdapter adapter;
    public RelativeLayout searchLayout;
    /**
     * Found in this fragment's layout and used with no null check, so that layout must contain the
     * view.
     */
    public TextView searchField;
    /**
     * Last submitted search text, or null when no search is active.
     */
    public String searchQuery;
    /**
     * Stored in onAttach for colour lookups and toasts.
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
        // Recolours the SearchView's own text field and hint.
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
                // Once null, data updates stop reapplying the old filter.
                searchQuery = null;
                return true;
            }
        });
        searchMenu.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                adapter.getFilter().filter(s);
                // Remembered so the observer can filter the refreshed rows the same way.
                searchQuery = s;
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // No live filtering; only submit applies a filter.
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wishlist, container, false);

        final TextView noDischiMessage = rootView.findViewById(R.id.no_dischi_message);
        final TextView totalCD = rootView.findViewById(R.id.CD_total_label);
        searchField = (TextView) rootView.findViewById(R.id.search_field);
        // The bar is shown while the search action is expanded and hidden when it collapses.
        searchLayout = rootView.findViewById(R.id.search_by_field_layout);

        AppCompatActivity toolbarActivity = (AppCompatActivity) getActivity();
        if (toolbarActivity != null && toolbarActivity.getSupportActionBar() != null) {
            toolbarActivity.getSupportActionBar().setTitle(getString(R.string.wishlist_label));
        }

        searchField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On return from this activity, onResume refreshes the field label.
                Intent openSearchByFieldIntent = new Intent(toolbarActivity, SearchByFieldActivity.class);
                startActivity(openSearchByFieldIntent);
            }
        });

        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);

        RecyclerView collectionList = rootView.findViewById(R.id.dischi_recycler_view);
        collectionList.setLayoutManager(new LinearLayoutManager(getActivity()));
        collectionList.setHasFixedSize(true);
        new RecyclerViewHelper(collectionList).attach();

        // Scoped to this fragment.
        CollectionViewModel collectionViewModel = new ViewModelProvider(this).get(CollectionViewModel.class);
        adapter = new CollectionAdapter(collectionViewModel);
        collectionList.setAdapter(adapter);
        SharedPreferences preferences = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        final SharedPreferences searchPreferences = getActivity().getSharedPreferences(getString(R.string.search_by_field_key), Context.MODE_PRIVATE);
        // Falls back to the title label when no search field has been saved.
        searchField.setText(searchPreferences.getString("fieldString", getString(R.string.titolo_label)));

        // Cleared before onResume runs, so a leftover flag does not make onResume replace this
        // newly built fragment.
        if (preferences.getBoolean("isFilterOn", false)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isFilterOn", false);
            editor.apply();
        }
        // The saved values are view ids of the filter options; the defaults are ascending, by
        // artist, all statuses.
        collectionViewModel.getDischi(CdQuery.buildQuery(
                preferences.getInt("order", R.id.filter_ascending),
                preferences.getInt("sort", R.id.filter_artista),
                preferences.getInt("status", R.id.filter_all_status),
                false,
                true
        )).observe(getViewLifecycleOwner(), discos -> {
            // A null result only shows an error toast; the list keeps its current rows.
            if (discos == null) {
                Toast toast = Toast.makeText(context, getString(R.string.error_processing_cds), Toast.LENGTH_SHORT);
                toast.show();
            } else if(discos.isEmpty()) {
                totalCD.setVisibility(View.GONE);
                noDischiMessage.setVisibility(View.VISIBLE);
                // Passing the empty list clears rows left from an earlier result.
                adapter.setDiscos(discos, true, true);
            } else {
                noDischiMessage.setVisibility(View.GONE);
                // The count is formatted into album_total_label.
                totalCD.setText(getString(R.string.album_total_label, discos.size()));
                totalCD.setVisibility(View.VISIBLE);
                adapter.setDiscos(discos, true, true);
            }
            // setDiscos replaced the data, so an active search is filtered again.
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
        // Closes any open selection action mode when the screen is paused.
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public void onResume(){
        super.onResume();

        if (getActivity() != null) {
            SharedPreferences preferences = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            // Clearing the flag before the transaction keeps the next onResume from swapping
            // fragments again.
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
            // Shows a search field chosen in SearchByFieldActivity after returning from it.
            searchField.setText(searchPreferences.getString("fieldString", getString(R.string.titolo_label)));
        }
    }
}
