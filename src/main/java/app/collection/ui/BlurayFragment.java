/*
 * Lists the Blu-ray entries that are not on the wishlist, using an SQL query that onCreateView
 * assembles from sort, order and status choices saved in shared preferences. A toolbar search
 * filters the adapter by text and, while expanded, shows a search-by-field bar that lives in the
 * host activity. Tapping that bar's label opens SearchByFieldActivity, and onResume rereads the
 * chosen field. filterQuery is shared by the search listener and the data observer, so each new
 * result is filtered again with the current text. An isFilterOn preference flag makes onResume
 * swap in a new DiscListFragment.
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.view.ActionMode;
import base.ToolbarActivity;
import compat.ContextColors;
import disco.CollectionAdapter;
import helper.RecyclerViewHelper;
import androidx.sqlite.db.SimpleSQLiteQuery;
import viewmodel.CollectionViewModel;

import it.syvator.collezionecd.R;
import it.syvator.collezionecd.activity.SearchByFieldActivity;

import java.util.List;

public class BlurayFragment extends Fragment {
    /**
     * Set in onAttach and used for the search text colors and the error Toast.
     */
    public Context context;
    public CollectionAdapter bluRayAdapter;
    /**
     * This label and searchByFieldLayout are looked up in the host activity's layout, not in this
     * fragment's view.
     */
    public TextView searchFieldLabel;
    public RelativeLayout searchByFieldLayout;
    // Indicates if a filtering string has been entered
    public String filterQuery;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Deleting the previous menu so not repeating them
        menu.clear();

        menuInflater.inflate(R.menu.search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.search_menu);
        SearchView searchView = (SearchView)searchItem.getActionView();
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(ContextColors.getColor(context, R.color.bianco));
        searchEditText.setHintTextColor(ContextColors.getColor(context, R.color.hintColor));

        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // The search-by-field bar is visible only while the search item is expanded.
                searchByFieldLayout.setVisibility(View.VISIBLE);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                searchByFieldLayout.setVisibility(View.GONE);
                // Clearing filterQuery on collapse stops the observer from reapplying the old text
                // when the next result arrives.
                filterQuery = null;
                return true;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                bluRayAdapter.getFilter().filter(s);
                // The text is stored after filtering so that later LiveData deliveries reapply it.
                // An empty string is stored as well, because only null skips the reapply.
                filterQuery = s;
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to the SearchView's default handling, since
                // the list is already filtered while typing.
                return false;
            }
        });
    }

    @Override
    public final View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_bluray, container, false);
        TextView noBlurayMessage = v.findViewById(R.id.no_bluray_message);
        TextView blurayTotalLabel = v.findViewById(R.id.bluray_total_label);

        // searchByFieldLayout is defined in the parent activity
        searchFieldLabel = getActivity().findViewById(R.id.search_field);
        searchByFieldLayout = getActivity().findViewById(R.id.search_by_field_layout);

        ToolbarActivity activity = (ToolbarActivity)getActivity();
        if (activity != null && activity.getTitleBar() != null) {
            activity.getTitleBar().setTitle(getString(R.string.toolbar_fragment_dischi_title));
        }
        // Without this call onCreateOptionsMenu is not invoked, and neither the search item nor
        // its listeners are installed.
        setHasOptionsMenu(true);

        final RecyclerView recyclerView = v.findViewById(R.id.bluray_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        new RecyclerViewHelper(recyclerView).attach();
        final CollectionViewModel discoViewModel =
            new ViewModelProvider(this).get(CollectionViewModel.class);

        // The adapter is given the view model, and the observer below replaces its contents on
        // each delivery.
        bluRayAdapter = new CollectionAdapter(discoViewModel);
        recyclerView.setAdapter(bluRayAdapter);

        // Two preference files are read. preference_file_key holds the order, sort, status and
        // isFilterOn values, and search_by_field_key holds the label of the field chosen for
        // searching.
        SharedPreferences sharedPref = getActivity().getSharedPreferences(
            getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences preferencesField =
            getActivity().getSharedPreferences(
                getString(R.string.search_by_field_key), Context.MODE_PRIVATE);
        if (searchFieldLabel != null) {
            String defaultField = getString(R.string.titolo_label);
            // With no saved choice, the label shows the titolo_label string.
            String field = preferencesField.getString("fieldString", defaultField);
            searchFieldLabel.setText(field);
            searchFieldLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No result comes back through this Intent. onResume rereads fieldString from
                    // preferences instead, once the fragment is shown again.
                    Intent intent = new Intent(getActivity(), SearchByFieldActivity.class);
                    startActivity(intent);
                }
            });
        }

        boolean isFilterOn = sharedPref.getBoolean("isFilterOn", false);
        // A pending filter flag is cleared before building the query
        if (isFilterOn) {
            // apply() updates the in-memory preferences at once, so the onResume that follows this
            // view's creation reads false and does not replace the fragment. Only a flag set after
            // this point triggers the replacement there.
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("isFilterOn", false);
            editor.apply();
        }

        // Sort preferences chosen by the user
        int order = sharedPref.getInt("order", R.id.filter_ascending);
        // Missing keys fall back to ascending order sorted by artist. Status falls back to
        // filter_all_status, which matches none of the status branches below and so adds no
        // condition.
        int sort = sharedPref.getInt("sort", R.id.filter_artista);
        int status = sharedPref.getInt("status", R.id.filter_all_status);

        StringBuilder str = new StringBuilder();
        // The format label is placed in double quotes inside the SQL, and wishlist = 0 keeps
        // wishlist entries out of this list.
        str.append(
            String.format("SELECT * FROM disco_table WHERE formato = \"%s\" AND wishlist = 0",
                activity.getString(R.string.bluray_label))
        );

        // Each of the three status choices adds a pair of conditions on copia and originale. Any
        // other status id adds nothing.
        if (status == R.id.filter_copia) {
            str.append(" AND copia = 1 AND originale = 0");
        }
        if (status == R.id.filter_originale) {
            str.append(" AND originale = 1 AND copia = 0");
        }
        if (status == R.id.filter_both_status) {
            str.append(" AND copia = 1 AND originale = 1");
        }

        // Only the first sort column takes DESC, and the tie-breaking columns stay ascending. For
        // example, sort filter_titolo, order filter_descending and status filter_copia end the
        // query with AND copia = 1 AND originale = 0 ORDER BY titolo DESC, autore, anno.
        str.append(" ORDER BY ");
        if (sort == R.id.filter_artista) {
            if (order == R.id.filter_descending) {
                str.append("autore DESC, anno, titolo");
            }
            else {
                str.append("autore, anno, titolo");
            }
        }
        else if (sort == R.id.filter_titolo) {
            if (order == R.id.filter_descending) {
                str.append("titolo DESC, autore, anno");
            }
            else {
                str.append("titolo, autore, anno");
            }
        }
        else if (sort == R.id.filter_anno) {
            if (order == R.id.filter_descending) {
                str.append("anno DESC, autore, titolo");
            }
            else {
                str.append("anno, autore, titolo");
            }
        }
        else if (sort == R.id.filter_genere) {
            if (order == R.id.filter_descending) {
                str.append("stile DESC, autore, anno, titolo");
            }
            else {
                str.append("stile, autore, anno, titolo");
            }
        }
        else if (sort == R.id.filter_valutazione) {
            if (order == R.id.filter_descending) {
                str.append("valutazione DESC, autore, anno, titolo");
            }
            else {
                str.append("valutazione, autore, anno, titolo");
            }
        }
        else if (sort == R.id.filter_paese) {
            if (order == R.id.filter_descending) {
                str.append("paese DESC, autore, anno, titolo");
            }
            else {
                str.append("paese, autore, anno, titolo");
            }
        }
        else {
            // An unknown sort id falls back to the artist ordering and ignores the saved order.
            str.append("autore, anno, titolo");
        }

        // SimpleSQLiteQuery receives the finished string with no bound arguments.
        String discoQuery = str.toString();
        // Observes the results of the query
        discoViewModel.getDischi(
            new SimpleSQLiteQuery(discoQuery)
        ).observe(
            getViewLifecycleOwner(),
            new Observer<List>() {
                @Override
                public void onChanged(List dischi) {
                    // A null result only shows the Toast, and the labels and adapter keep their
                    // earlier state. The saved filter below is still reapplied.
                    if (dischi == null) {
                        //There was an error at the time of the query
                        Toast.makeText(
                            context,
                            getString(R.string.error_processing_cds),
                            Toast.LENGTH_SHORT).show();

                    } else {
                        if (dischi.isEmpty()) {
                            blurayTotalLabel.setVisibility(View.GONE);
                            noBlurayMessage.setVisibility(View.VISIBLE);
                            // Both branches hand the same list and flags to setDiscos; only the
                            // labels differ.
                            bluRayAdapter.setDiscos(dischi, true, true);
                        } else {
                            // Updating UI with the new data
                            noBlurayMessage.setVisibility(View.GONE);
                            // The list size fills the format argument of bluray_total_label, so 5
                            // entries give that text with 5 inserted.
                            String numDischiStr = getString(R.string.bluray_total_label, dischi.size());
                            blurayTotalLabel.setText(numDischiStr);
                            blurayTotalLabel.setVisibility(View.VISIBLE);
                            bluRayAdapter.setDiscos(dischi, true, true);
                        }
                    }
                    // Only if the user has inserted a
                    // search string the filter will be applied
                    if (filterQuery != null) {
                        bluRayAdapter.getFilter().filter(filterQuery);
                    }
                }
            }
        );
        return v;
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Finishing the action mode the adapter started means it does not stay open while the
        // fragment is out of the foreground.
        ActionMode actionMode = bluRayAdapter.actionMode;
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Everything below reaches preferences or fragments through the activity, so the whole
        // body is skipped when there is none.
        if (getActivity() != null) {
            SharedPreferences sharedPref =
                getActivity().getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE);

            boolean isFilterOn = sharedPref.getBoolean("isFilterOn", false);
            // When a filter has been applied the flag is cleared and
            // the list fragment is replaced with a new one
            if (isFilterOn) {
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean("isFilterOn", false);
                editor.apply();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction frame = fragmentManager.beginTransaction();
                // The new fragment goes into R.id.frame. The commit is only scheduled, so the
                // label refresh below still runs in this call.
                frame.replace(R.id.frame, new DiscListFragment());
                frame.commit();
            }
            SharedPreferences preferencesField =
                getActivity().getSharedPreferences(
                    getString(R.string.search_by_field_key), Context.MODE_PRIVATE);
            if (searchFieldLabel != null) {
                String defaultField = getString(R.string.titolo_label);
                String field = preferencesField.getString("fieldString", defaultField);
                // Rereading fieldString on every resume shows a field choice saved while this
                // fragment was in the background.
                searchFieldLabel.setText(field);
            }
        }
    }
}
