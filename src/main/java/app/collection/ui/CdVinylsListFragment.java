/*
 * Lists non-wishlist records from disco_table whose formato matches one of three localized vinyl
 * strings or "CD". The user can narrow the list with the toolbar search. onCreateView turns the
 * stored "status", "sort" and "order" preferences into a SQL string and observes the view model's
 * result for it. Each emission updates the adapter, the count or empty labels, and reapplies
 * searchQuery, which the search listeners set while typing and clear on collapse. onResume reacts
 * to an "isFilterOn" flag by clearing it and putting a new DiscListFragment in R.id.frame, and it
 * refreshes the search field label.
 */
package app.collection.ui;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import disco.CollectionAdapter;
import helper.RecyclerViewHelper;
import base.ToolbarActivity;
import compat.ContextColors;
import androidx.sqlite.db.SimpleSQLiteQuery;
import viewmodel.CollectionViewModel;

import it.syvator.collezionecd.R;
import it.syvator.collezionecd.activity.SearchByFieldActivity;

import java.util.List;
import java.util.Objects;

public class CdVinylsListFragment extends Fragment {

    /**
     * Holds the context from onAttach for colour lookups and the error toast; null until the
     * fragment attaches.
     */
    public Context context;
    /**
     * Built in onCreateView; search listeners and onPause use it directly, so they assume the view
     * was created first.
     */
    public CollectionAdapter adapter;
    /**
     * Belongs to the activity's layout; null when the activity lacks R.id.search_field, which
     * every use checks.
     */
    public TextView searchFieldView;
    /**
     * Shown and hidden by the search item's expand and collapse listeners; it is used without a
     * null check.
     */
    public RelativeLayout searchLayout;
    /**
     * The current search text, kept so a reload of query results can filter again; null means no
     * active search.
     */
    public String searchQuery;

    @Override
    public void onAttach(@NonNull Context context){
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Called because setHasOptionsMenu(true) is set in onCreateView; it installs the search menu
     * and links typing to the adapter filter.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Removes other contributors' items so the inflated search menu stands alone.
        menu.clear();
        inflater.inflate(R.menu.search_menu, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.search_menu);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        // Uses the appcompat internal id of the SearchView's text box to recolour its text and
        // hint.
        EditText searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setTextColor(ContextColors.getColor(context, R.color.bianco));
        searchText.setHintTextColor(ContextColors.getColor(context, R.color.hintColor));

        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem itemMenu) {
                searchLayout.setVisibility(View.VISIBLE);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem itemMenu) {
                // Hiding the bar and nulling the query means the next data change shows every row.
                searchLayout.setVisibility(View.GONE);
                searchQuery = null;
                return true;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Runs the filter on each change; requireNonNull fails fast if the adapter has not
                // been created yet.
                Objects.requireNonNull(adapter).getFilter().filter(newText);
                searchQuery = newText;
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView handle submit itself, since results already
                // follow each keystroke.
                return false;
            }
        });

    }

    @SuppressLint("CommitPrefEdits")
    @SuppressWarnings({"ConstantConditions","SwitchIntDef"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cd_vinyls, container, false);

        final TextView emptyText = view.findViewById(R.id.no_cd_vinyls_message);
        final TextView totalText = view.findViewById(R.id.CD_vinyls_total_label);
        // These ids are looked up in the activity, so its layout must be inflated before this view
        // is created.
        searchFieldView = getActivity().findViewById(R.id.search_field);
        searchLayout = getActivity().findViewById(R.id.search_by_field_layout);

        // Set nome del fragment in toolbar
        ToolbarActivity toolbarActivity = (ToolbarActivity) getActivity();
        // The cast above already fails for a host that is not a ToolbarActivity; this guards only
        // against no host.
        if (toolbarActivity != null){
            if (toolbarActivity.getSupportActionBar() != null){
                toolbarActivity.getSupportActionBar().setTitle(getString(R.string.toolbar_fragment_dischi_title));
            }
        }

        setHasOptionsMenu(true);

        // Inserimento di tutti i dischi
        RecyclerView recyclerView = view.findViewById(R.id.cd_vinyls_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        RecyclerViewHelper swipeToDelete = new RecyclerViewHelper(recyclerView);
        swipeToDelete.attach();

        // ViewModelProvider(this) ties the view model to this fragment instance, keeping it across
        // view recreation.
        CollectionViewModel collectionViewModel = new ViewModelProvider(this).get(CollectionViewModel.class);
        adapter = new CollectionAdapter(collectionViewModel);
        recyclerView.setAdapter(adapter);

        // Shared preferences
        SharedPreferences sharedPref = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences searchPref = getActivity().getSharedPreferences(getString(R.string.search_by_field_key), Context.MODE_PRIVATE);

        if (searchFieldView != null) {
            // Defaults to titolo_label when no "fieldString" has been saved; a tap opens
            // SearchByFieldActivity to change it.
            searchFieldView.setText(searchPref.getString("fieldString", getString(R.string.titolo_label)));

            searchFieldView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent searchByFieldIntent = new Intent(getActivity(), SearchByFieldActivity.class);
                    startActivity(searchByFieldIntent);
                }
            });
        }

        // Turning the flag off here keeps the onResume right after view creation from swapping
        // this fragment out.
        if (sharedPref.getBoolean("isFilterOn", false)){
            SharedPreferences.Editor edit = sharedPref.edit();
            edit.putBoolean("isFilterOn", false);
            edit.apply();
        }

        // Ascending or descending
        int order = sharedPref.getInt("order", R.id.filter_ascending);

        // What to sort by
        int sort = sharedPref.getInt("sort", R.id.filter_artista);

        // Status
        int status = sharedPref.getInt("status", R.id.filter_all_status);

        // The stored ints are view ids; missing keys fall back to ascending order, filter_artista
        // and all statuses.
        StringBuilder query = new StringBuilder();

        // String.format fills four slots: three vinyl strings taken from the host activity's
        // resources, plus a literal "CD". Any of these formato values matches, and wishlist rows
        // are excluded.
        query.append(String.format("SELECT * FROM disco_table WHERE (formato = \"%s\" OR formato = \"%s\" OR formato = \"%s\" OR formato = \"%s\") AND wishlist = 0",
                toolbarActivity.getString(R.string.vinyl_1), toolbarActivity.getString(R.string.vinyl_2), toolbarActivity.getString(R.string.vinyl_3), "CD"));

        // Final query
        if(status == R.id.filter_copia)
            query.append(" AND copia = 1 AND originale = 0");
        // Only one status id is stored, so at most one condition is appended; filter_all_status
        // adds none.
        if(status == R.id.filter_originale)
            query.append(" AND originale = 1 AND copia = 0");
        if(status == R.id.filter_both_status)
            query.append(" AND copia = 1 AND originale = 1");

        // Each branch below finishes the ORDER BY clause appended here, so exactly one of them
        // must run.
        query.append(" ORDER BY ");

        // The chosen key sorts first, descending only for filter_descending, and the fixed
        // tie-breaks stay ascending; for example, sort filter_valutazione ascending gives "ORDER
        // BY valutazione, autore, anno, titolo".
        if(sort == R.id.filter_artista){
            if(order == R.id.filter_descending)
                query.append("autore DESC, anno, titolo");
            else {
                query.append("autore, anno, titolo");
            }
        } else if(sort == R.id.filter_titolo){
            if(order == R.id.filter_descending)
                query.append("titolo DESC, autore, anno");
            else
                query.append("titolo, autore, anno");
        } else if(sort == R.id.filter_anno){
            if(order == R.id.filter_descending)
                query.append("anno DESC, autore, titolo");
            else
                query.append("anno, autore, titolo");
        } else if(sort == R.id.filter_genere){
            if(order == R.id.filter_descending)
                query.append("stile DESC, autore, anno, titolo");
            else
                query.append("stile, autore, anno, titolo");
        } else if(sort == R.id.filter_valutazione){
            if(order == R.id.filter_descending)
                query.append("valutazione DESC, autore, anno, titolo");
            else
                query.append("valutazione, autore, anno, titolo");
        } else if(sort == R.id.filter_paese){
            if(order == R.id.filter_descending)
                query.append("paese DESC, autore, anno, titolo");
            else
                query.append("paese, autore, anno, titolo");
        } else {
            // Any unrecognised sort id uses the same column list as ascending filter_artista.
            query.append("autore, anno, titolo");
        }

        final String finalQuery = query.toString();
        // Observed with the view lifecycle owner, so the observer is removed with the view and a
        // new one is registered with a fresh query.
        collectionViewModel.query(new SimpleSQLiteQuery(finalQuery)).observe(getViewLifecycleOwner(), new Observer<List>() {
            @Override
            public void onChanged(@Nullable List discos) {
                // A null result only shows a toast and leaves the labels and adapter as they were.
                if (discos == null){
                    Toast.makeText(context, getString(R.string.error_processing_cds), Toast.LENGTH_SHORT).show();
                } else if (discos.isEmpty()){
                    totalText.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    // Passing the empty list on clears rows left from a previous result.
                    adapter.setDiscos(discos, true, true);
                } else {
                    emptyText.setVisibility(View.GONE);
                    // Formats cd_vinyls_total_label with the full result size, before any search
                    // filter is applied.
                    totalText.setText(getString(R.string.cd_vinyls_total_label, discos.size()));
                    totalText.setVisibility(View.VISIBLE);
                    adapter.setDiscos(discos, true, true);
                }
                // Refresh search
                if (searchQuery != null){
                    // Filters the fresh data with the remembered query so an open search stays in
                    // effect after changes.
                    Objects.requireNonNull(adapter).getFilter().filter(searchQuery);
                }
            }
        });

        return view;
    }

    @Override
    public void onPause(){
        super.onPause();
        // Finishes an open action mode from the adapter when the fragment pauses.
        if (adapter.actionMode != null){
            adapter.actionMode.finish();
        }
    }

    @SuppressLint("CommitPrefEdits")
    @SuppressWarnings({"ConstantConditions","SwitchIntDef"})
    @Override
    public void onResume(){
        super.onResume();
        if (getActivity() != null) {
            SharedPreferences sharedPref = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);

            // The flag is turned off before the replacement so another resume does not repeat the
            // swap.
            if(sharedPref.getBoolean("isFilterOn", false)){
                SharedPreferences.Editor edit = sharedPref.edit();
                edit.putBoolean("isFilterOn", false);
                edit.apply();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.frame, new DiscListFragment());
                ft.commit();
            }

            SharedPreferences searchPref = getActivity().getSharedPreferences(getString(R.string.search_by_field_key), Context.MODE_PRIVATE);
            // Updates the label after returning from SearchByFieldActivity with the stored field
            // or the titolo_label default.
            if (searchFieldView != null){
                searchFieldView.setText(searchPref.getString("fieldString", getString(R.string.titolo_label)));
            }
        }
    }
}
