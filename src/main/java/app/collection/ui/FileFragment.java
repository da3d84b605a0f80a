/*
 * Lists the discs whose formato equals the file label and whose wishlist is 0, using a SQL string
 * built here from the status, sort and order stored in shared preferences. onCreateView sets up
 * the RecyclerView and adapter, runs the query through CollectionViewModel and observes the
 * resulting LiveData. Each list updates the total label or the empty message, goes to the adapter,
 * and is then narrowed again by the current search text. The toolbar search writes searchQuery and
 * the observer reads it, so filtering persists across refreshes. onResume acts on an "isFilterOn"
 * flag by clearing it and replacing the frame's content with a DiscListFragment.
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

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.view.ActionMode;
import base.ToolbarActivity;
import androidx.sqlite.db.SimpleSQLiteQuery;
import compat.ContextColors;
import helper.RecyclerViewHelper;
import viewmodel.CollectionViewModel;
import disco.CollectionAdapter;
import it.syvator.collezionecd.R;
import it.syvator.collezionecd.activity.SearchByFieldActivity;

import java.util.List;
import java.util.Objects;

public class FileFragment extends Fragment {
    /**
     * Set in onAttach and used for the search text colors and the error toast.
     */
    public Context context;
    /**
     * Assigned in setAdapter during onCreateView. The search listener, the observer and onPause
     * read it without checks.
     */
    public CollectionAdapter adapter;
    /**
     * Found in the activity's views rather than in this fragment's layout, during onCreateView.
     */
    public RelativeLayout searchByFieldLayout;
    public TextView searchField;

    /**
     * The current search text. It is null after the search view collapses, so later lists are
     * shown without being filtered again.
     */
    public String searchQuery;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Clearing first makes the search item the only one in the toolbar menu.
        menu.clear();
        menuInflater.inflate(R.menu.search_menu, menu);

        final MenuItem searchItem = menu.findItem(R.id.search_menu);
        final SearchView searchView = (SearchView) searchItem.getActionView();

        // The SearchView's inner EditText, found by its framework id, is recolored for text and
        // hint.
        final EditText text = searchView.findViewById(R.id.search_src_text);
        text.setTextColor(ContextColors.getColor(context, R.color.bianco));
        text.setHintTextColor(ContextColors.getColor(context, R.color.hintColor));

        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // The search-by-field row shows only while the search action is expanded.
                searchByFieldLayout.setVisibility(View.VISIBLE);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                searchByFieldLayout.setVisibility(View.GONE);
                // Dropping the query keeps the observer from applying old text to later lists.
                searchQuery = null;
                return true;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Every change, including clearing the box to an empty string, filters the
                // adapter's current rows.
                Objects.requireNonNull(adapter).getFilter().filter(query);
                searchQuery = query;
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false lets the SearchView handle submit itself, since filtering
                // already ran on each change.
                return false;
            }
        });
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        final View v = inflater.inflate(R.layout.fragment_file, container, false);

        final TextView noDisco = v.findViewById(R.id.no_file_message);
        final TextView discoLabel = v.findViewById(R.id.file_total_label);

        // Both views are looked up in the activity rather than in v, so either is null when the
        // activity layout lacks it. The label and click handler below are set only when
        // searchField is found.
        searchField = getActivity().findViewById(R.id.search_field);
        searchByFieldLayout = getActivity().findViewById(R.id.search_by_field_layout);

        ToolbarActivity toolbarActivity = ((ToolbarActivity) getActivity());
        // The title is set only if the host is a ToolbarActivity with an action bar.
        if (toolbarActivity != null)
            if (toolbarActivity.getSupportActionBar() != null) {
                toolbarActivity.getSupportActionBar().setTitle(
                        getString(R.string.toolbar_fragment_dischi_title));
            }

        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);

        RecyclerView recyclerView = v.findViewById(R.id.file_recycler_view);

        // use a linear layout manager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // this is data fixed in size
        recyclerView.setHasFixedSize(true);

        final RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(recyclerView);
        recyclerViewHelper.attach();

        // The view model is scoped to the fragment, so the same one is returned when the view is
        // recreated.
        CollectionViewModel viewModel = new ViewModelProvider(this).get(CollectionViewModel.class);

        setAdapter(recyclerView, viewModel);

        final SharedPreferences preferences = getActivity()
                .getSharedPreferences(getString(R.string.preference_file_key),
                        Context.MODE_PRIVATE);

        final SharedPreferences searchPreferences = getActivity().getSharedPreferences(getString(
                R.string.search_by_field_key), Context.MODE_PRIVATE);

        if (searchField != null) {
            // Defaults to the title label when no field has been saved.
            searchField.setText(searchPreferences.getString("fieldString", getString(R.string.titolo_label)));

            // Opens SearchByFieldActivity. onResume reads "fieldString" again when this screen
            // returns.
            searchField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SearchByFieldActivity.class);
                    startActivity(intent);
                }
            });
        }

        // Clears a pending filter flag without swapping fragments. Only onResume replaces the
        // frame.
        final boolean isFiltering = preferences.getBoolean("isFilterOn", false);
        if (isFiltering) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isFilterOn", false);
            editor.apply();
        }

        // Each value is a filter option's view id. Missing entries default to filter_ascending,
        // filter_artista and filter_all_status.
        int order = preferences.getInt("order", R.id.filter_ascending);
        int sort = preferences.getInt("sort", R.id.filter_artista);
        int status = preferences.getInt("status", R.id.filter_all_status);

        StringBuilder query = new StringBuilder();
        // The base clause keeps only rows whose formato matches the localized file label and whose
        // wishlist is 0.
        query.append(
                String.format(
                        "SELECT * FROM disco_table WHERE formato = \"%s\" AND wishlist = 0",
                        toolbarActivity.getString(R.string.file_label)));

        // At most one status clause is added, because status holds a single id. filter_all_status,
        // or any other id, adds none.
        if (status == R.id.filter_copia) {
            query.append(" AND copia = 1 AND originale = 0");
        }
        if (status == R.id.filter_originale) {
            query.append(" AND originale = 1 AND copia = 0");
        }
        if (status == R.id.filter_both_status) {
            query.append(" AND copia = 1 AND originale = 1");
        }

        // Only the leading column follows the chosen order; the tie-breaking columns stay
        // ascending.
        query.append(" ORDER BY ");

        if (sort == R.id.filter_artista) {
            // Any order id other than filter_descending, including the default, gives ascending
            // order.
            if (order == R.id.filter_descending) query.append("autore DESC, anno, titolo");
            else query.append("autore, anno, titolo");
        } else if (sort == R.id.filter_titolo) {
            // For example, sort filter_titolo, order filter_descending and status filter_copia
            // produce "... AND copia = 1 AND originale = 0 ORDER BY titolo DESC, autore, anno".
            if (order == R.id.filter_descending) query.append("titolo DESC, autore, anno");
            else query.append("titolo, autore, anno");
        } else if (sort == R.id.filter_anno) {
            if (order == R.id.filter_descending) query.append("anno DESC, autore, titolo");
            else query.append("anno, autore, titolo");
        } else if (sort == R.id.filter_genere) {
            if (order == R.id.filter_descending) query.append("stile DESC, autore, anno, titolo");
            else query.append("stile, autore, anno, titolo");
        } else if (sort == R.id.filter_valutazione) {
            if (order == R.id.filter_descending) {
                query.append("valutazione DESC, autore, anno, titolo");
            } else query.append("valutazione, autore, anno, titolo");
        } else if (sort == R.id.filter_paese) {
            if (order == R.id.filter_descending) query.append("paese DESC, autore, anno, titolo");
            else query.append("paese, autore, anno, titolo");
        } else {
            // An unknown sort id falls back to autore, anno, titolo and ignores the order setting.
            query.append("autore, anno, titolo");
        }

        final String sqlQuery = query.toString();
        // The finished string is wrapped with no bind arguments and handed to the view model,
        // which returns the LiveData observed below.
        final LiveData<List> lista = viewModel.query(new SimpleSQLiteQuery(
                sqlQuery));

        // The observer is tied to the view lifecycle, so each new view adds one observer and the
        // old one is dropped when its view is destroyed.
        lista.observe(getViewLifecycleOwner(),
                new Observer<List>() {
                    @Override
                    public void onChanged(List dischiList) {

                        // A null list only raises a toast; the previous rows and labels stay as
                        // they were.
                        if (dischiList == null) {
                            Toast.makeText(context,
                                    getString(R.string.error_processing_cds),
                                    Toast.LENGTH_SHORT).show();
                        } else if (dischiList.isEmpty()) {
                            discoLabel.setVisibility(View.GONE);
                            noDisco.setVisibility(View.VISIBLE);
                            // The empty list is still handed over so that earlier rows disappear.
                            adapter.setDiscos(dischiList, true, true);
                        } else {
                            noDisco.setVisibility(View.GONE);

                            // With 7 files, the label is file_total_label formatted with 7.
                            String label = getString(R.string.file_total_label, dischiList.size());
                            discoLabel.setText(label);
                            discoLabel.setVisibility(View.VISIBLE);

                            adapter.setDiscos(dischiList, true, true);
                        }
                        // Applied again after setDiscos so that the new rows respect the text
                        // still in the search box.
                        if (searchQuery != null) {
                            Objects.requireNonNull(adapter).getFilter().filter(searchQuery);
                        }
                    }
                });
        return v;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Finishing any open action mode stops a selection toolbar from staying after the fragment
        // leaves the foreground.
        ActionMode mode = adapter.actionMode;
        if (mode != null) {
            mode.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            final SharedPreferences preferences = getActivity().getSharedPreferences(getString(
                    R.string.preference_file_key), Context.MODE_PRIVATE);
            final boolean isFiltering = preferences.getBoolean("isFilterOn", false);
            // The flag is cleared before the swap, so the replacement happens once per request.
            if (isFiltering) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("isFilterOn", false);
                editor.apply();
                FragmentManager manager = getActivity().getSupportFragmentManager();

                FragmentTransaction transaction = manager.beginTransaction();

                // The new DiscListFragment takes this fragment's place in R.id.frame.
                transaction.replace(R.id.frame, new DiscListFragment());
                transaction.commit();

            }

            SharedPreferences searchPreferences = getActivity().getSharedPreferences(getString(
                    R.string.search_by_field_key), Context.MODE_PRIVATE);
            // Reads the chosen field again in case it changed while another screen was in front.
            // The check matches the one in onCreateView, since the view may not exist in the
            // activity.
            if (searchField != null)
                searchField.setText(searchPreferences.getString("fieldString",
                        getString(R.string.titolo_label)));
        }
    }

    /**
     * Builds a new adapter for each view, bound to the view model, and attaches it to the list.
     */
    private void setAdapter(RecyclerView recycler, CollectionViewModel viewModel) {
        this.adapter = new CollectionAdapter(viewModel);
        recycler.setAdapter(adapter);
    }

}
