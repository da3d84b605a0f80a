/*
 * Shows the collection entries whose formato equals vhs_label and that are not on the wishlist, as
 * a list fed by a live database query. onCreateView turns the sort, order and status choices saved
 * in shared preferences into an SQL string, passes it to CollectionViewModel and observes the
 * result, refreshing the total, the empty message and the adapter whenever it changes. Typing in
 * the toolbar search filters the adapter, and the text is kept in searchQuery so every new query
 * result is filtered again. onResume consumes the "isFilterOn" flag by swapping the frame to
 * DiscListFragment, and refreshes the search-field label.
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
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import helper.RecyclerViewHelper;
import base.ToolbarActivity;
import it.syvator.collezionecd.R;
import it.syvator.collezionecd.activity.SearchByFieldActivity;
import androidx.sqlite.db.SimpleSQLiteQuery;
import compat.ContextColors;
import disco.CollectionAdapter;
import viewmodel.CollectionViewModel;

import java.util.List;

public class VhsListFragment extends Fragment {

    /**
     * Built in onCreateView; the search listener, the observer and onPause use it, so they depend
     * on the view existing.
     */
    public CollectionAdapter adapter;
    /**
     * Host-activity label naming the field used for search-by-field; null when the activity lacks
     * that view, and every use checks for it.
     */
    public TextView searchFieldLabel;
    /**
     * Stored in onAttach for the search text colours and the error toast.
     */
    public Context context;
    /**
     * Last text typed in the search; null means no search, so the observer skips reapplying a
     * filter.
     */
    public String searchQuery;
    /**
     * Activity-level panel that is visible only while the search action is expanded.
     */
    public RelativeLayout searchByFieldLayout;

    @Override
    public void onAttach(@NonNull Context uContext) {
        super.onAttach(uContext);
        context = uContext;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        // Empties the menu first so only the search menu inflated next is shown.
        menu.clear();
        inflater.inflate(R.menu.search_menu, menu);
        final MenuItem searchItem = menu.findItem(R.id.search_menu);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // search_src_text is the SearchView's internal text field; recolouring it sets the colour
        // of the typed text and the hint.
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(ContextColors.getColor(context, R.color.bianco));
        searchEditText.setHintTextColor(ContextColors.getColor(context, R.color.hintColor));
        // Both callbacks return true so the action view expands and collapses normally.
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(@NonNull MenuItem item) {
                searchByFieldLayout.setVisibility(View.VISIBLE);
                return true; // Mantiene la SearchView aperta
            }

            @Override
            public boolean onMenuItemActionCollapse(@NonNull MenuItem item) {
                searchByFieldLayout.setVisibility(View.GONE);
                // With the saved text gone, later data changes are no longer filtered by the
                // observer.
                searchQuery = null;
                return true; // Permette a SearchView di chiudersi
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default behaviour, since
                // filtering runs on every change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on each keystroke and keeps the text for the observer to reapply after
                // the data changes.
                adapter.getFilter().filter(newText);
                searchQuery = newText;
                return false;
            }
        });

    }

    // Quando questo fragment è pronto a generare la propria interfaccia utente,
    // il sistema chiama questo metodo prima di onActivityCreated().
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Gonfia il layout di questo frammento.
        View view = inflater.inflate(R.layout.fragment_vhs, container, false);

        TextView noDiscMessage = view.findViewById(R.id.no_vhs_message);
        TextView vhsTotal = view.findViewById(R.id.vhs_total_label);


        // These views come from the host activity's layout, not this fragment's, so they can be
        // null.
        searchFieldLabel = getActivity().findViewById(R.id.search_field);
        searchByFieldLayout = getActivity().findViewById(R.id.search_by_field_layout);


        ToolbarActivity activity = (ToolbarActivity) getActivity();

        // Mostra il titolo nella toolbar
        if(activity != null && activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(
                    getString(R.string.toolbar_fragment_dischi_title));
        }

        // Needed for onCreateOptionsMenu to be called and the search action to appear.
        setHasOptionsMenu(true);


        // Recycler View
        RecyclerView recyclerView = view.findViewById(R.id.vhs_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Lets RecyclerView skip re-measuring itself when adapter contents change.
        recyclerView.setHasFixedSize(true);
        RecyclerViewHelper decorator = new RecyclerViewHelper(recyclerView);
        decorator.attach();

        // modello di vista
        CollectionViewModel viewModel = new ViewModelProvider(this).get(CollectionViewModel.class);

        // Adattatore
        adapter = new CollectionAdapter(viewModel);
        recyclerView.setAdapter(adapter);


        // Preference management
        SharedPreferences sharedPreferences =
                getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        // Preference management per la ricerca per campo
        SharedPreferences searchPref =
                getActivity().getSharedPreferences(getString(R.string.search_by_field_key), Context.MODE_PRIVATE);


        if(searchFieldLabel != null) {
            // Shows the field name saved under "fieldString" by the search-by-field screen,
            // defaulting to the title label.
            searchFieldLabel.setText(searchPref.getString("fieldString", getString(R.string.titolo_label)));
            searchFieldLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the field-choice screen; onResume reads the saved name again on
                    // return.
                    Intent intent = new Intent(getActivity(), SearchByFieldActivity.class);
                    startActivity(intent);
                }
            });
        }

        // The filter settings are read right after this, so the flag is cleared here and the
        // following onResume does not swap fragments.
        if(sharedPreferences.getBoolean("isFilterOn", false)) {
            // Imposta "is filter active" su false
            SharedPreferences.Editor isFilterActiveEditor = sharedPreferences.edit();
            isFilterActiveEditor.putBoolean("isFilterOn", false);
            isFilterActiveEditor.apply();
        }


        // With nothing saved the defaults are ascending, artist sort and all statuses, giving the
        // base query ordered by autore, anno, titolo.
        int order = sharedPreferences.getInt("order", R.id.filter_ascending);
        int sort = sharedPreferences.getInt("sort", R.id.filter_artista);
        int discStatus = sharedPreferences.getInt("status", R.id.filter_all_status);

        final StringBuilder queryBuilder = new StringBuilder();
        // Keeps only rows whose formato equals the vhs_label text, placed between double quotes,
        // and excludes wishlist rows.
        String baseQuery = String.format("SELECT * FROM disco_table WHERE formato = \"%s\" AND wishlist = 0",
                activity.getString(R.string.vhs_label));

        queryBuilder.append(baseQuery);

        // Only one of these three status clauses can match the single discStatus id;
        // filter_all_status and unknown ids add nothing.
        if(discStatus == R.id.filter_copia)
            queryBuilder.append(" AND copia = 1 AND originale = 0");

        if(discStatus == R.id.filter_originale)
            queryBuilder.append(" AND originale = 1 AND copia = 0");

        if(discStatus == R.id.filter_both_status)
            queryBuilder.append(" AND copia = 1 AND originale = 1");

        queryBuilder.append(" ORDER BY ");

        // The chosen column comes first, with DESC only on it, followed by fixed tie-breakers;
        // e.g. sort filter_anno, order filter_descending, status filter_originale gives "... AND
        // wishlist = 0 AND originale = 1 AND copia = 0 ORDER BY anno DESC, autore, titolo".
        if(sort == R.id.filter_artista) { // sort by Artista
            if(order == R.id.filter_descending)
                queryBuilder.append("autore DESC, anno, titolo");
            else
                queryBuilder.append("autore, anno, titolo");
        } else if(sort == R.id.filter_titolo) { // sort by Titolo
            if(order == R.id.filter_descending)
                queryBuilder.append("titolo DESC, autore, anno");
            else
                queryBuilder.append("titolo, autore, anno");
        } else if(sort == R.id.filter_anno) { // sort by Anno
            if(order == R.id.filter_descending)
                queryBuilder.append("anno DESC, autore, titolo");
            else
                queryBuilder.append("anno, autore, titolo");
        } else if(sort == R.id.filter_genere) { // sort by Genere
            if(order == R.id.filter_descending)
                queryBuilder.append("stile DESC, autore, anno, titolo");
            else
                queryBuilder.append("stile, autore, anno, titolo");
        } else if(sort == R.id.filter_valutazione) { // sort by Valutazione
            if(order == R.id.filter_descending)
                queryBuilder.append("valutazione DESC, autore, anno, titolo");
            else
                queryBuilder.append("valutazione, autore, anno, titolo");
        } else if(sort == R.id.filter_paese) { // sort by Paese di pubblicazione
            if(order == R.id.filter_descending)
                queryBuilder.append("paese DESC, autore, anno, titolo");
            else
                queryBuilder.append("paese, autore, anno, titolo");
        } else { // sort by Artista
            // Any unrecognised sort id gives ascending artist order whatever the saved order is.
            queryBuilder.append("autore, anno, titolo");
        }

        // Osserva il modello di vista dei Dischi
        // Aggiorna la UI con i dischi più recenti ogni volta che LiveData li notifica
        viewModel.getDischi(new SimpleSQLiteQuery(queryBuilder.toString()))
                .observe(getViewLifecycleOwner(), new Observer<List>() {
                    @Override
                    public void onChanged(@Nullable final List collectionEntries) {
                        // A null list only shows an error toast; the list and labels keep their
                        // earlier state.
                        if (collectionEntries == null) {
                            Toast.makeText(context, getString(R.string.error_processing_cds), Toast.LENGTH_SHORT).show();
                        } else {
                            if (collectionEntries.isEmpty()) {
                                vhsTotal.setVisibility(View.GONE);
                                noDiscMessage.setVisibility(View.VISIBLE);
                                adapter.setDiscos(collectionEntries, true, true);
                            } else {
                                noDiscMessage.setVisibility(View.GONE);
                                // The total is the size of the query result, before search
                                // filtering, so 5 rows show a total of 5 even if the search hides
                                // some.
                                vhsTotal.setText(getString(R.string.vhs_total_label, collectionEntries.size()));
                                vhsTotal.setVisibility(View.VISIBLE);
                                adapter.setDiscos(collectionEntries, true, true);
                            }
                        }
                        // Reapplies the saved search text to the list just passed to setDiscos, so
                        // a refresh keeps the current search.
                        if(searchQuery != null) {
                            adapter.getFilter().filter(searchQuery);
                        }
                    }
                });

        return view;
    } // Fine del metodo onCreateView()




    @Override
    public void onPause() {
        super.onPause();
        // Ends an open multi-select while the fragment is not in the foreground.
        if(adapter.actionMode != null) {
            adapter.actionMode.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Ricarica il fragment "Dischi" se è stato applicato un filtro.
        if(getActivity() != null) {
            // Legge le preferenze del filtro dei dischi
            SharedPreferences sharedPreferences = getActivity()
                    .getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);

            // Clearing the flag before replacing the fragment makes the swap run once for each
            // time the flag is set.
            if (sharedPreferences.getBoolean("isFilterOn", false)) {
                // Imposta "is filter active" su false
                SharedPreferences.Editor isFilterActiveEditor = sharedPreferences.edit();
                isFilterActiveEditor.putBoolean("isFilterOn", false);
                isFilterActiveEditor.apply();

                // Carica il fragment DiscListFragment
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Puts a new DiscListFragment in R.id.frame in place of this fragment; the commit
                // executes asynchronously.
                fragmentTransaction.replace(R.id.frame, new DiscListFragment());
                fragmentTransaction.commit();
            }

            SharedPreferences searchPref =
                    getActivity().getSharedPreferences(getString(R.string.search_by_field_key), Context.MODE_PRIVATE);

            // Picks up a field chosen while this fragment was paused, since onCreateView does not
            // run again in that case.
            if(searchFieldLabel != null) {
                searchFieldLabel.setText(searchPref.getString("fieldString", getString(R.string.titolo_label)));
            }
        }
    } // Fine metodo onResume()
} // Fine classe VhsListFragment
