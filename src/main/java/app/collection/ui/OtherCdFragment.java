/*
 * Lists the discs in disco_table whose formato equals the other_label string and whose wishlist is
 * 0, narrowed and ordered by choices kept in shared preferences. onCreateView reads the order,
 * sort and status ids, turns them into a SQL query and observes its results through the view
 * model, updating the count label or the empty message. The toolbar search filters the adapter and
 * keeps the typed text in query so later reloads get filtered again; collapsing search clears it.
 * onResume checks the isFilterOn flag, and when it is true clears it and swaps the frame to a new
 * DiscListFragment, then refreshes the search field label.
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
 * CDs list fragment by type.
 */
public class OtherCdFragment extends Fragment {
    /**
     * Layout owned by the host activity, shown while the search action is expanded and hidden when
     * it collapses.
     */
    public RelativeLayout searchByFieldLayout;
    /**
     * Last text typed in the search box, reused to re-filter reloaded data; null before any typing
     * or after search collapses.
     */
    public String query;
    /**
     * Activity view showing which field the search uses; it can be null when the host layout lacks
     * it, so every use is guarded.
     */
    public TextView searchField;

    /**
     * Set in onAttach; used for color lookups and the error toast.
     */
    public Context context;
    /**
     * Created in onCreateView and shared by the search listener, the data observer and onPause.
     */
    public CollectionAdapter adapter;

    /** Initialize fields. */
    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.context = context;
    }

    /** Create menu. */
    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Removes items left by other screens before this fragment's search menu is inflated.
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
            // Expanding search reveals the search-by-field layout found in onCreateView;
            // collapsing hides it again.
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
                // Clearing query stops the observer from re-applying stale search text to data
                // that arrives later.
                query = null;
                return true;
            }
        });
        // search by word
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Filters on each keystroke and records the text; the qualified this is required
                // because the parameter shadows the field.
                adapter.getFilter().filter(query);
                OtherCdFragment.this.query = query;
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
     * Create the fragment's view.
     * Create the adapter, shared preferences to keep filters, search view and the recycler view.
     */
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_other, container, false);

        // XML RESOURCES
        TextView noOtherMessage = rootView.findViewById(R.id.no_other_message);
        TextView totalLabel = rootView.findViewById(R.id.other_total_label);
        // Looked up in the activity rather than rootView because these views live in the host
        // layout, outside this fragment's own view.
        searchField = getActivity().findViewById(R.id.search_field);
        searchByFieldLayout = getActivity().findViewById(R.id.search_by_field_layout);
        // The title is only set when the activity has a title bar; the same reference later
        // supplies the format label used in the query.
        ToolbarActivity backgroundActivity = (ToolbarActivity) getActivity();
        if (backgroundActivity != null && backgroundActivity.getTitleBar() != null)
            backgroundActivity.getTitleBar().setTitle(getString(R.string.toolbar_fragment_dischi_title));

        // Without this call onCreateOptionsMenu would not run for this fragment.
        setHasOptionsMenu(true);

        RecyclerView recyclerView = rootView.findViewById(R.id.other_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Declares the list's size independent of its contents, letting adapter updates skip a
        // full relayout.
        recyclerView.setHasFixedSize(true);
        RecyclerViewHelper helper = new RecyclerViewHelper(recyclerView);
        helper.attach();
        // ADAPTER
        CollectionViewModel viewModel = new ViewModelProvider(this).get(CollectionViewModel.class);
        // One view model serves both the adapter and the disc query built below.
        adapter = new CollectionAdapter(viewModel);
        recyclerView.setAdapter(adapter);

        // HANDLE SHARED PREFERENCES
        SharedPreferences sharedPref = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // A separate preference file holding fieldString, the label of the field chosen for
        // searching.
        SharedPreferences searchFieldSharedPref = getActivity().getSharedPreferences(getString(R.string.search_by_field_key), Context.MODE_PRIVATE);

        // handle search by field layout
        if (searchField != null) {
            // Shows the stored field label, falling back to titolo_label; tapping it opens
            // SearchByFieldActivity, and onResume reloads the label when the user comes back.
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

        // onResume runs right after this view is built, so clearing the flag here keeps it from
        // replacing this freshly created fragment with another one.
        if (sharedPref.getBoolean("isFilterOn", false)) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("isFilterOn", false);
            editor.apply();
        }

        // Get user's filter preferences
        int order = sharedPref.getInt("order", R.id.filter_ascending);
        // Each value is a menu item id; when a key is missing the defaults are filter_ascending,
        // filter_artista and filter_all_status.
        int sort = sharedPref.getInt("sort", R.id.filter_artista);
        int status = sharedPref.getInt("status", R.id.filter_all_status);
        // build query
        StringBuilder builder = new StringBuilder()
                .append(String.format("SELECT * FROM disco_table WHERE formato = \"%s\" AND wishlist = 0", backgroundActivity.getString(R.string.other_label)));
        // status holds a single id, so at most one of the three clauses is added and
        // filter_all_status adds none. Example: status filter_copia, sort filter_titolo, order
        // filter_descending give WHERE formato = the label AND wishlist = 0 AND copia = 1 AND
        // originale = 0 ORDER BY titolo DESC, autore, anno.
        if (status == R.id.filter_copia)
            builder.append(" AND copia = 1 AND originale = 0");
        if (status == R.id.filter_originale)
            builder.append(" AND originale = 1 AND copia = 0");
        if (status == R.id.filter_both_status)
            builder.append(" AND copia = 1 AND originale = 1");
        // Only the first sort column follows the chosen order; the tie-breaking columns stay
        // ascending in every branch. Any order other than filter_descending sorts ascending, and
        // an unrecognized sort id falls back to autore, anno, titolo.
        builder.append(" ORDER BY ");
        if (sort == R.id.filter_artista) {
            if (order == R.id.filter_descending)
                builder.append("autore DESC, anno, titolo");
            else
                builder.append("autore, anno, titolo");
        }
        else if (sort == R.id.filter_titolo) {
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
        // set data observer with the built query
        viewModel.getDischi(new androidx.sqlite.db.SimpleSQLiteQuery(builder.toString())).observe(getViewLifecycleOwner(), new Observer<List>() {
            // Called with each new query result while the view exists.
            @Override
            @SuppressWarnings("all")
            public void onChanged(List discoList) {
                // A null list only raises a toast; in every branch, once the list is handled, a
                // non-null query re-runs the adapter filter, so a database change during a search
                // keeps the list narrowed to the typed text.
                if (discoList == null)
                    Toast.makeText(context, getString(R.string.error_processing_cds), Toast.LENGTH_SHORT).show();
                else if (discoList.isEmpty()) {
                    // Empty result: the count is hidden, the no-disc message shown, and the empty
                    // list still clears the adapter's rows.
                    totalLabel.setVisibility(View.GONE);
                    noOtherMessage.setVisibility(View.VISIBLE);
                    adapter.setDiscos(discoList, true, true);
                } else {
                    noOtherMessage.setVisibility(View.GONE);
                    // Seven matching discs put 7 into the other_total_label format.
                    totalLabel.setText(getString(R.string.other_total_label, discoList.size()));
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

    /** Close the action mode, if open. */
    @Override
    public final void onPause() {
        // Ends any selection action mode the adapter opened, so it does not stay on screen while
        // the fragment is paused.
        super.onPause();
        if (adapter.actionMode != null)
            adapter.actionMode.finish();
    }

    /** Reset an active filter and update the search field label. */
    @Override
    public final void onResume() {
        super.onResume();
        // reset shared preferences:
        FragmentActivity activity = getActivity();
        if (activity != null) {
            SharedPreferences sharedPref = activity.getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            // When the flag is true it is cleared before the swap, so the new fragment's own
            // checks find it false.
            if (sharedPref.getBoolean("isFilterOn", false)) {
                // reset the filter preference
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean("isFilterOn", false);
                editor.apply();
                // reload the disc list
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                // Replaces whatever sits in frame with a new DiscListFragment; commit schedules
                // the change instead of running it immediately.
                transaction.replace(R.id.frame, new DiscListFragment());
                transaction.commit();
            }

            // handle search field text view
            SharedPreferences searchFieldSharedPref = activity.getSharedPreferences(getString(R.string.search_by_field_key), Context.MODE_PRIVATE);
            // Refreshes the label, for example after returning from SearchByFieldActivity with a
            // different field chosen.
            if (searchField != null)
                searchField.setText(searchFieldSharedPref.getString("fieldString", getString(R.string.titolo_label)));
        }
    }
}
