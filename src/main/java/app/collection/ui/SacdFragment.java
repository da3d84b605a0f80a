/*
 * Lists the discs in disco_table with formato "SACD" and wishlist 0, narrowed and ordered by
 * settings stored in shared preferences. onCreateView reads the order, sort and status ids, builds
 * a SQL query from them and observes the results through the view model, switching between the
 * count label and the empty message. The toolbar search filters the adapter and remembers its text
 * in query so later reloads are filtered again; collapsing the search forgets it. onResume clears
 * a true isFilterOn flag and replaces the frame with a new DiscListFragment, then reloads the
 * search field label.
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import disco.CollectionAdapter;
import base.ToolbarActivity;
import compat.ContextColors;
import helper.RecyclerViewHelper;
import viewmodel.CollectionViewModel;

import it.syvator.collezionecd.R;
import it.syvator.collezionecd.activity.SearchByFieldActivity;

import java.util.List;

/**
 * SACDs list fragment.
 */
public class SacdFragment extends Fragment {
    /**
     * Host activity's layout, visible only while the search action is expanded.
     */
    public RelativeLayout searchByFieldLayout;
    /**
     * Current search text, re-applied whenever new data arrives; null before any typing and after
     * the search collapses.
     */
    public String query;
    /**
     * Activity view naming the field the search uses; may be null when the host layout has none,
     * so each use checks it.
     */
    public TextView searchField;

    /**
     * Assigned in onAttach; needed for color lookups and the error toast.
     */
    public Context context;
    /**
     * Built in onCreateView; used by the search listener, the data observer and onPause.
     */
    public CollectionAdapter adapter;

    /** Initialize the context to be used later. */
    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.context = context;
    }

    /** Inflate the menu. */
    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clears menu items from other screens before inflating the search menu.
        menu.clear();
        inflater.inflate(R.menu.search_menu, menu);
        // MENU
        MenuItem searchMenu = menu.findItem(R.id.search_menu);
        SearchView searchView = (SearchView) searchMenu.getActionView();
        // text field in search view
        EditText editText = searchView.findViewById(R.id.search_src_text);
        editText.setTextColor(ContextColors.getColor(context, R.color.bianco));
        editText.setHintTextColor(ContextColors.getColor(context, R.color.hintColor));
        // show/hide the search by field layout
        searchMenu.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            // Expanding search shows the search-by-field layout; collapsing hides it.
            @Override
            @SuppressWarnings("all")
            public boolean onMenuItemActionExpand(MenuItem item) {
                searchByFieldLayout.setVisibility(View.VISIBLE);
                return true;
            }
            @Override
            @SuppressWarnings("all")
            public boolean onMenuItemActionCollapse(MenuItem item) {
                searchByFieldLayout.setVisibility(View.GONE);
                // Forgetting the text prevents the observer from filtering later data with an old
                // query.
                query = null;
                return true;
            }
        });
        // search by word
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Filters per keystroke and stores the text; SacdFragment.this is needed since the
                // parameter shadows the field.
                adapter.getFilter().filter(query);
                SacdFragment.this.query = query;
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Unused
                return false;
            }
        });
    }

    /**
     * Create the adapter, manage shared preferences and populate the recycler view.
     */
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sacd, container, false);

        // XML RESOURCES
        TextView noSacdMessage = rootView.findViewById(R.id.no_sacd_message);
        TextView totalLabel = rootView.findViewById(R.id.SACD_total_label);
        // Fetched from the activity because these views belong to the host layout, not this
        // fragment's root view.
        searchField = getActivity().findViewById(R.id.search_field);
        searchByFieldLayout = getActivity().findViewById(R.id.search_by_field_layout);
        ToolbarActivity backgroundActivity = (ToolbarActivity) getActivity();
        // Only sets the title when the activity provides a title bar.
        if (backgroundActivity != null && backgroundActivity.getTitleBar() != null)
            backgroundActivity.getTitleBar().setTitle(getString(R.string.toolbar_fragment_dischi_title));

        // Required so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);

        RecyclerView recyclerView = rootView.findViewById(R.id.sacd_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Content changes don't resize the list, so adapter updates can avoid a full relayout.
        recyclerView.setHasFixedSize(true);
        RecyclerViewHelper helper = new RecyclerViewHelper(recyclerView);
        helper.attach();
        // ADAPTER
        CollectionViewModel viewModel = new ViewModelProvider(this).get(CollectionViewModel.class);
        // The same view model feeds the adapter and runs the disc query below.
        adapter = new CollectionAdapter(viewModel);
        recyclerView.setAdapter(adapter);

        // HANDLE SHARED PREFERENCES
        SharedPreferences sharedPref = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // A second preference file whose fieldString entry names the chosen search field.
        SharedPreferences searchFieldSharedPref = getActivity().getSharedPreferences(getString(R.string.search_by_field_key), Context.MODE_PRIVATE);

        // handle search by field layout
        if (searchField != null) {
            // Shows the saved field label, or titolo_label when none is stored; a tap opens
            // SearchByFieldActivity, and onResume reloads the label afterwards.
            searchField.setText(searchFieldSharedPref.getString("fieldString", getString(R.string.titolo_label)));
            searchField.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressWarnings("all")
                public void onClick(View view) {
                    Intent searchFieldIntent = new Intent(getActivity(), SearchByFieldActivity.class);
                    startActivity(searchFieldIntent);
                }
            });
        }

        // Because onResume follows right after this, clearing the flag now keeps it from swapping
        // out the fragment that was just built.
        if (sharedPref.getBoolean("isFilterOn", false)) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("isFilterOn", false);
            editor.apply();
        }

        // Get user's filter preferences
        int order = sharedPref.getInt("order", R.id.filter_ascending);
        // These are menu item ids; missing keys fall back to filter_ascending, filter_artista and
        // filter_all_status.
        int sort = sharedPref.getInt("sort", R.id.filter_artista);
        int status = sharedPref.getInt("status", R.id.filter_all_status);
        // build the base query
        StringBuilder builder = new StringBuilder()
                .append("SELECT * FROM disco_table WHERE formato = \"SACD\" AND wishlist = 0");
        // Only one status id is stored, so at most one clause is appended and filter_all_status
        // appends none. Example: status filter_both_status, sort filter_anno, order
        // filter_ascending give WHERE formato = "SACD" AND wishlist = 0 AND copia = 1 AND
        // originale = 1 ORDER BY anno, autore, titolo.
        if (status == R.id.filter_copia)
            builder.append(" AND copia = 1 AND originale = 0");
        if (status == R.id.filter_originale)
            builder.append(" AND originale = 1 AND copia = 0");
        if (status == R.id.filter_both_status)
            builder.append(" AND copia = 1 AND originale = 1");
        // Only the leading column takes DESC, and only for filter_descending; the tie-breakers are
        // ascending in every branch, and an unknown sort id falls back to autore, anno, titolo.
        builder.append(" ORDER BY ");
        if (sort == R.id.filter_artista) {
            if (order == R.id.filter_descending)
                builder.append("autore DESC, anno, titolo");
            else
                builder.append("autore, anno, titolo");
        } else if (sort == R.id.filter_titolo) {
            if (order == R.id.filter_descending)
                builder.append("titolo DESC, autore, anno");
            else
                builder.append("titolo, autore, anno");
        } else if (sort == R.id.filter_anno) {
            if (order == R.id.filter_descending)
                builder.append("anno DESC, autore, titolo");
            else
                builder.append("anno, autore, titolo");
        } else if (sort == R.id.filter_genere) {
            if (order == R.id.filter_descending)
                builder.append("stile DESC, autore, anno, titolo");
            else
                builder.append("stile, autore, anno, titolo");
        } else if (sort == R.id.filter_valutazione) {
            if (order == R.id.filter_descending)
                builder.append("valutazione DESC, autore, anno, titolo");
            else
                builder.append("valutazione, autore, anno, titolo");
        } else if (sort == R.id.filter_paese) {
            if (order == R.id.filter_descending)
                builder.append("paese DESC, autore, anno, titolo");
            else
                builder.append("paese, autore, anno, titolo");
        } else
            builder.append("autore, anno, titolo");
        // Query with custom filter and set the observer
        viewModel.getDischi(new androidx.sqlite.db.SimpleSQLiteQuery(builder.toString())).observe(getViewLifecycleOwner(), new Observer<List>() {
            // Invoked on each new query result while the view is alive.
            @Override
            @SuppressWarnings("all")
            public void onChanged(List discoList) {
                // A null list shows a toast and changes nothing else; afterwards, in every branch,
                // a non-null query re-runs the adapter filter so data changes during a search stay
                // narrowed to the typed text.
                if (discoList == null)
                    Toast.makeText(context, getString(R.string.error_processing_cds), Toast.LENGTH_SHORT).show();
                else if (discoList.isEmpty()) {
                    // No matching discs: the count is hidden, the empty message shown, and the
                    // empty list still wipes the adapter's rows.
                    totalLabel.setVisibility(View.GONE);
                    noSacdMessage.setVisibility(View.VISIBLE);
                    adapter.setDiscos(discoList, true, true);
                } else {
                    noSacdMessage.setVisibility(View.GONE);
                    // Three SACDs, for instance, put 3 into the sacd_total_label format.
                    totalLabel.setText(getString(R.string.sacd_total_label, discoList.size()));
                    totalLabel.setVisibility(View.VISIBLE);
                    adapter.setDiscos(discoList, true, true);
                }
                // filter loaded discs with search query if required
                if (query != null)
                    adapter.getFilter().filter(query);
            }
        });

        return rootView;
    }

    /** Close the action mode (eventually opened). */
    @Override
    public final void onPause() {
        // Finishes the adapter's open selection action mode, if any, so it doesn't persist while
        // the fragment is paused.
        super.onPause();
        if (adapter.actionMode != null)
            adapter.actionMode.finish();
    }

    /** Check if filtering was on and then reset the filter shared preference to false. */
    @Override
    public final void onResume() {
        super.onResume();
        // reset shared preferences
        FragmentActivity activity = getActivity();
        if (activity != null) {
            SharedPreferences sharedPref = activity.getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
                // A true flag is reset first, so the DiscListFragment created next sees it as
                // false.
                if (sharedPref.getBoolean("isFilterOn", false)) {
                    // reset the filter preference
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putBoolean("isFilterOn", false);
                    editor.apply();
                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    // Swaps the content of frame for a new DiscListFragment; commit queues the
                    // change rather than applying it at once.
                    transaction.replace(R.id.frame, new DiscListFragment());
                    transaction.commit();
                }

            // handle search field text view
            SharedPreferences searchFieldSharedPref = activity.getSharedPreferences(getString(R.string.search_by_field_key), Context.MODE_PRIVATE);
            // Reloads the label, for example after returning from SearchByFieldActivity.
            if (searchField != null)
                searchField.setText(searchFieldSharedPref.getString("fieldString", getString(R.string.titolo_label)));
        }
    }
}
