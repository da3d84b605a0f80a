/*
 * Shows a list of discs from a CollectionViewModel query that CdQuery builds from the sort, order
 * and status stored in shared preferences, and filters the loaded rows from a toolbar search.
 * onCreateView wires the RecyclerView and adapter, then observes the query's LiveData. Each
 * emitted list updates the count label or the empty message, goes to the adapter, and is filtered
 * again by the current search text. The search menu writes searchQuery and the observer reads it,
 * so a typed filter survives data refreshes. onResume acts on an "isFilterOn" flag by clearing it
 * and putting a DiscListFragment in the frame.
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
import query.CdQuery;
import androidx.sqlite.db.SimpleSQLiteQuery;
import compat.ContextColors;
import helper.RecyclerViewHelper;
import viewmodel.CollectionViewModel;
import disco.CollectionAdapter;
import it.syvator.collezionecd.R;
import it.syvator.collezionecd.activity.SearchByFieldActivity;

import java.util.List;
import java.util.Objects;

public class FavoriteFragment extends Fragment {

    /**
     * Set in onAttach, before any view or menu callback runs, and used for text colors and toasts.
     */
    public Context context;
    /**
     * Created by setAdapter inside onCreateView. The search listener, the observer and onPause all
     * read it, so it must be set before any of them runs.
     */
    public CollectionAdapter adapter;
    public RelativeLayout searchByFieldLayout;
    public TextView searchField;

    /**
     * Last text typed in the search box, or null once the search view is collapsed. The LiveData
     * observer applies it again after each new list, so a refresh does not show unfiltered rows.
     */
    public String searchQuery;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Clearing first leaves only this fragment's search item in the toolbar, instead of adding
        // it to whatever menu was already there.
        menu.clear();
        menuInflater.inflate(R.menu.search_menu, menu);

        final MenuItem searchItem = menu.findItem(R.id.search_menu);
        final SearchView searchView = (SearchView) searchItem.getActionView();

        // Looks up the SearchView's inner text field by its framework id so that its text and hint
        // colors can be set.
        final EditText text = searchView.findViewById(R.id.search_src_text);
        text.setTextColor(ContextColors.getColor(context, R.color.bianco));
        text.setHintTextColor(ContextColors.getColor(context, R.color.hintColor));

        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // The search-by-field row is shown only while the search action is expanded.
                searchByFieldLayout.setVisibility(View.VISIBLE);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                searchByFieldLayout.setVisibility(View.GONE);
                // Nulling the query stops the observer from filtering later lists with text the
                // user has closed.
                searchQuery = null;
                return true;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Filters the adapter's current rows on every keystroke, including the empty
                // string when the box is cleared.
                Objects.requireNonNull(adapter).getFilter().filter(query);
                searchQuery = query;
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit handling to the SearchView itself, since filtering
                // has already run while typing.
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
        View v = inflater.inflate(R.layout.fragment_favorite, container, false);

        final TextView noDisco = v.findViewById(R.id.no_dischi_message);
        final TextView discoLabel = v.findViewById(R.id.CD_total_label);

        searchField = v.findViewById(R.id.search_field);
        searchByFieldLayout = v.findViewById(R.id.search_by_field_layout);

        // The cast requires the host activity to be a ToolbarActivity. The title is set only when
        // an action bar exists.
        ToolbarActivity toolbarActivity = ((ToolbarActivity) getActivity());
        if (toolbarActivity != null) {
            if (toolbarActivity.getSupportActionBar() != null) {
                toolbarActivity.getSupportActionBar().setTitle(getString(R.string.favorites_label));
            }
        }


        searchField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SearchByFieldActivity. The label shown here is read again from the
                // "fieldString" preference in onResume when this screen returns.
                Intent intent = new Intent(toolbarActivity, SearchByFieldActivity.class);
                startActivity(intent);
            }
        });

        // Without this call, the fragment's onCreateOptionsMenu would not be called.
        setHasOptionsMenu(true);

        RecyclerView recyclerView = v.findViewById(R.id.dischi_recycler_view);

        // use a linear layout manager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);

        // this is data fixed in size
        recyclerView.setHasFixedSize(true);

        final RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(recyclerView);
        recyclerViewHelper.attach();

        // The view model is scoped to this fragment, so it lives as long as the fragment rather
        // than the view.
        CollectionViewModel viewModel = new ViewModelProvider(this).get(CollectionViewModel.class);

        setAdapter(recyclerView, viewModel);


        final SharedPreferences preferences = getActivity()
                .getSharedPreferences(getString(R.string.preference_file_key),
                        Context.MODE_PRIVATE);
        final SharedPreferences searchPreferences = getActivity().getSharedPreferences(getString(
                R.string.search_by_field_key), Context.MODE_PRIVATE);

        // Falls back to the title label when no "fieldString" has been saved.
        searchField.setText(searchPreferences.getString("fieldString", getString(R.string.titolo_label)));

        // Clears the flag here without replacing the fragment, so a pending request is used up
        // when this view is created. Only onResume acts on the flag.
        final boolean isFiltering = preferences.getBoolean("isFilterOn", false);
        if (isFiltering) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isFilterOn", false);
            editor.apply();
        }

        // The stored values are view ids of the filter options. Missing entries default to
        // filter_ascending, filter_artista and filter_all_status.
        int order = preferences.getInt("order", R.id.filter_ascending);
        int sort = preferences.getInt("sort", R.id.filter_artista);
        int status = preferences.getInt("status", R.id.filter_all_status);

        final SimpleSQLiteQuery sqlQuery = CdQuery.buildQuery(
                order,
                sort,
                status,
                true,
                false);
        final LiveData<List> lista = viewModel.query(sqlQuery);

        // The observer is bound to the view lifecycle, so it stops when the view is destroyed and
        // a new one is added on the next onCreateView.
        lista.observe(getViewLifecycleOwner(),
                new Observer<List>() {
                    @Override
                    public void onChanged(List dischiList) {

                        // A null list only raises a toast and leaves the current rows and labels
                        // untouched.
                        if (dischiList == null) {
                            Toast.makeText(context,
                                    getString(R.string.error_processing_cds),
                                    Toast.LENGTH_SHORT).show();
                        } else if (dischiList.isEmpty()) {
                            discoLabel.setVisibility(View.GONE);
                            noDisco.setVisibility(View.VISIBLE);
                            // The empty list is still passed on so that rows from an earlier
                            // result are removed.
                            adapter.setDiscos(dischiList, true, true);
                        } else {
                            noDisco.setVisibility(View.GONE);

                            // The count fills the format argument; with 12 discs the label is
                            // album_total_label formatted with 12.
                            final String label = getString(R.string.album_total_label,
                                    dischiList.size());
                            discoLabel.setText(label);
                            discoLabel.setVisibility(View.VISIBLE);

                            adapter.setDiscos(dischiList, true, true);

                        }
                        // Runs after setDiscos so that the new rows are narrowed by the text still
                        // in the search box.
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
        // Ending any open action mode keeps a selection toolbar from outliving the visible screen.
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
            boolean isFiltering = preferences.getBoolean("isFilterOn", false);
            // The flag is cleared before the swap to DiscListFragment, so the swap happens once
            // per request.
            if (isFiltering) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("isFilterOn", false);
                editor.apply();
                FragmentManager manager = getActivity().getSupportFragmentManager();

                FragmentTransaction transaction = manager.beginTransaction();

                transaction.replace(R.id.frame, new DiscListFragment());
                transaction.commit();

            }

            SharedPreferences searchPreferences = getActivity().getSharedPreferences(getString(
                    R.string.search_by_field_key), Context.MODE_PRIVATE);
            // Refreshes the field label in case it changed while another screen was in front.
            searchField.setText(searchPreferences.getString("fieldString", getString(R.string.titolo_label)));
        }
    }

    /**
     * Builds a new adapter for each view, bound to the given view model, and attaches it to the
     * list.
     */
    private void setAdapter(RecyclerView recycler, CollectionViewModel viewModel) {
        this.adapter = new CollectionAdapter(viewModel);
        recycler.setAdapter(adapter);
    }
}
