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

import base.ToolbarActivity;
import compat.ContextColors;
import androidx.sqlite.db.SimpleSQLiteQuery;
import disco.CollectionAdapter;
import helper.RecyclerViewHelper;
import it.syvator.collezionecd.R;
import it.syvator.collezionecd.activity.SearchByFieldActivity;
import viewmodel.CollectionViewModel;

import java.util.List;

/**
 * Questa Fragment contiene la RecyclerView che mostra la lista di Minidisc presenti nella collezione
 * così come contiene la TextView col numero totale di minidisc.
 *
 */
public class MinidiscFragment extends Fragment
{
    /**
     * Set in onAttach. Used for the colours of the search text and for the error toast.
     */
    public Context context;
    public CollectionAdapter adapter;
    public TextView searchFieldView;
    public RelativeLayout searchByFieldLayout;
    /**
     * The search text in use, or null when the search view is closed. It is kept so the filter can
     * be applied again after each data update.
     */
    public String searchQuery;

    public MinidiscFragment() { }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Removes any items already present, so the menu holds only the search menu inflated
        // below.
        menu.clear();

        // Setup della SearchView
        inflater.inflate(R.menu.search_menu, menu);
        final MenuItem searchMenuItem = menu.findItem(R.id.search_menu);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();

        // Setup del testo modificabile dall'utente
        EditText searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setTextColor(ContextColors.getColor(context, R.color.bianco));
        searchText.setHintTextColor(ContextColors.getColor(context, R.color.hintColor));

        // Setup listener di collapse/expand
        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener()
        {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item)
            {
                // Mostra la RelativeLayout del toolbar per la scelta del campo di ricerca
                MinidiscFragment.this.searchByFieldLayout.setVisibility(View.VISIBLE);
                // Returning true allows the action view to expand. Returning false would block it.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item)
            {
                // Nasconde la RelativeLayout del toolbar per la scelta del campo di ricerca
                MinidiscFragment.this.searchByFieldLayout.setVisibility(View.GONE);
                // Reset on collapse so the next data update shows every minidisc instead of
                // applying the old search again.
                searchQuery = null;
                return true;
            }
        });

        // Setup listener per il submit/modifica della query
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextChange(String newText)
            {
                // Aggiorna i dati in base all'input
                adapter.getFilter().filter(newText);
                // Saved after filtering so that later data updates run the same filter again.
                searchQuery = newText;
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query)
            {
                return false;
            }
        });
    }

    /**
     * Costruisce il layout del Fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Infla il layout della fragment
        View rootView = inflater.inflate(R.layout.fragment_minidisc, container, false);

        // Inizializza le views
        final TextView noMessageView = rootView.findViewById(R.id.no_minidisc_message);
        final TextView totalLabel = rootView.findViewById(R.id.minidisc_total_label);
        // Both views come from outside rootView and can be null. The setup of searchFieldView
        // below checks for that.
        searchFieldView = getActivity().findViewById(R.id.search_field);
        searchByFieldLayout = getActivity().findViewById(R.id.search_by_field_layout);

        // Setup del titolo
        ToolbarActivity toolbarActivity = (ToolbarActivity) getActivity();

        if(toolbarActivity != null)
            if(toolbarActivity.getSupportActionBar() != null)
                toolbarActivity.getSupportActionBar().setTitle(getString(R.string.toolbar_fragment_dischi_title));

        setHasOptionsMenu(true);

        RecyclerView recyclerView = rootView.findViewById(R.id.minidisc_recycler_view);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(linearLayoutManager);
        // Item changes never change the RecyclerView's own size, so it can skip a full layout pass
        // on updates.
        recyclerView.setHasFixedSize(true);

        // Collega l'helper alla RecyclerView
        RecyclerViewHelper itemTouchHelper = new RecyclerViewHelper(recyclerView);
        itemTouchHelper.attach();

        // Inizializza la ViewModel di supporto
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        // Scoped to this fragment, so the same ViewModel is returned for its whole lifetime,
        // including across configuration changes.
        CollectionViewModel collectionViewModel = viewModelProvider.get(CollectionViewModel.class);

        // Inizializza l'adapter
        adapter = new CollectionAdapter(collectionViewModel);

        recyclerView.setAdapter(adapter);

        // Ottieni le SharedPreferences
        SharedPreferences preferences = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // "fieldString" holds the label of the chosen search field. When it is missing, the title
        // label is used.
        SharedPreferences searchFieldPreferences = getActivity().getSharedPreferences(getString(R.string.search_by_field_key), Context.MODE_PRIVATE);

        // Setup la top RelativeLayout per la ricerca nella toolbar
        if(searchFieldView != null)
        {
            // Setup il testo con il campo di default ricerca
            searchFieldView.setText(searchFieldPreferences.getString("fieldString", getString(R.string.titolo_label)));

            // Setup il listener che apre l'activity per la scelta del campo di ricerca
            searchFieldView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent(getActivity(), SearchByFieldActivity.class);
                    startActivity(intent);
                }
            });
        }

        // Disattiva il filtro se era attivo
        if(preferences.getBoolean("isFilterOn", false))
        {
            // A filter flag left on is cleared on every view build. apply() changes the in-memory
            // value at once and writes to disk in the background.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isFilterOn", false);
            editor.apply();
        }

        // Ottieni le preferences
        int order = preferences.getInt("order", R.id.filter_ascending);
        // The stored values are resource ids of the filter options and are compared by id. The
        // defaults are ascending order, sort by artist and all statuses.
        int sort = preferences.getInt("sort", R.id.filter_artista);
        int status = preferences.getInt("status", R.id.filter_all_status);

        // Ottieni la stringa SQLite per la query di ordinamento
        String baseString = "SELECT * FROM disco_table WHERE formato = \"%s\" AND wishlist = 0";
        // With the defaults the query is SELECT * FROM disco_table WHERE formato = "<minidisc
        // label>" AND wishlist = 0 ORDER BY autore, anno, titolo. Status "originale" with title
        // descending gives ... AND wishlist = 0 AND originale = 1 AND copia = 0 ORDER BY titolo
        // DESC, autore, anno.
        StringBuilder stringBuilder =  new StringBuilder();

        // A row matches only when formato equals the minidisc label as resolved from the current
        // resources. Wishlist rows are always left out.
        stringBuilder.append(String.format(baseString, toolbarActivity.getString(R.string.minidisc_label)));

        // Status
        if(status == R.id.filter_copia)
            stringBuilder.append(" AND copia = 1 AND originale = 0");

        // Only one status id can match, so at most one clause is added. filter_all_status, or any
        // other value, adds none.
        if(status == R.id.filter_originale)
            stringBuilder.append(" AND originale = 1 AND copia = 0");

        if(status == R.id.filter_both_status)
            stringBuilder.append(" AND copia = 1 AND originale = 1");

        // Order
        stringBuilder.append(" ORDER BY ");

        // DESC applies only to the chosen column, and the tie-break columns always stay ascending.
        // An unknown sort id falls back to artist ascending.
        if(sort == R.id.filter_artista)
        {
            if(order == R.id.filter_descending)
                stringBuilder.append("autore DESC, anno, titolo");
            else
                stringBuilder.append("autore, anno, titolo");
        }
        else if(sort == R.id.filter_titolo)
        {
            if(order == R.id.filter_descending)
                stringBuilder.append("titolo DESC, autore, anno");
            else
                stringBuilder.append("titolo, autore, anno");
        }
        else if(sort == R.id.filter_anno)
        {
            if(order == R.id.filter_descending)
                stringBuilder.append("anno DESC, autore, titolo");
            else
                stringBuilder.append("anno, autore, titolo");
        }
        else if(sort == R.id.filter_genere)
        {
            if(order == R.id.filter_descending)
                stringBuilder.append("stile DESC, autore, anno, titolo");
            else
                stringBuilder.append("stile, autore, anno, titolo");
        }
        else if(sort == R.id.filter_valutazione)
        {
            if(order == R.id.filter_descending)
                stringBuilder.append("valutazione DESC, autore, anno, titolo");
            else
                stringBuilder.append("valutazione, autore, anno, titolo");
        }
        else if(sort == R.id.filter_paese)
        {
            if(order == R.id.filter_descending)
                stringBuilder.append("paese DESC, autore, anno, titolo");
            else
                stringBuilder.append("paese, autore, anno, titolo");
        }
        else
            stringBuilder.append("autore, anno, titolo");

        // Stringa SQL per la query
        String sql = stringBuilder.toString();

        // Ottieni la lista dei Minidisc presenti in ordine, se presenti
        collectionViewModel.getDischi(new SimpleSQLiteQuery(sql)).observe(getViewLifecycleOwner(), new Observer()
        {
            // Runs on every data change. The search filter comes last because setItems replaces
            // the whole list.
            @Override
            public void onChanged(Object o)
            {
                // A null list is treated as a query error. Only the toast is shown, and the labels
                // and adapter stay as they were.
                List collections = (List) o;

                // Errore di query
                if(collections == null)
                    Toast.makeText(context, getString(R.string.error_processing_cds), Toast.LENGTH_SHORT).show();

                // Nessun minidisc in collezione
                else if(collections.isEmpty())
                {
                    // The empty list still goes to the adapter so rows from an earlier result are
                    // removed.
                    totalLabel.setVisibility(View.GONE);
                    noMessageView.setVisibility(View.VISIBLE);

                    // Aggiorna il rv tramite l'adapter
                    adapter.setDiscos(collections, true, true);
                }

                // Minidisc in collezione, mostra messaggio col numero
                else
                {
                    noMessageView.setVisibility(View.GONE);
                    // collections.size() is the format argument of minidisc_total_label. For
                    // example, 5 rows put 5 into the text.
                    totalLabel.setText(getString(R.string.minidisc_total_label, collections.size()));
                    totalLabel.setVisibility(View.VISIBLE);

                    // Aggiorna il rv tramite l'adapter
                    adapter.setDiscos(collections, true, true);
                }

                    // Caso in cui sia stata immessa una query di ricerca
                    if(searchQuery != null)
                        adapter.getFilter().filter(searchQuery);
            }
        });

        return rootView;
    }

    /**
     * Ends the adapter's action mode when one is open. Nothing happens when none is.
     */
    @Override
    public void onPause()
    {
        super.onPause();

        // Nasconde la action mode del fragment
        if(adapter.actionMode != null)
            adapter.actionMode.finish();
    }

    /**
     * When the filter flag is set, this clears it and puts a new DiscListFragment into R.id.frame.
     * In every case it reads the search field label again.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        // When getActivity() returns null, nothing below is done.
        if(getActivity() != null)
        {
            // Reset se necessario il filtro delle SharedPreferences
            SharedPreferences preferences = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);

            if(preferences.getBoolean("isFilterOn", false))
            {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("isFilterOn", false);
                // The flag is cleared before the replacement, and apply() makes false visible at
                // once to later reads in this process.
                editor.apply();

                // Sostituisce la fragment corrente con la lista dei dischi
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                DiscListFragment discListFragment = new DiscListFragment();
                fragmentTransaction.replace(R.id.frame, discListFragment);
                fragmentTransaction.commit();
            }

            // Aggiorna il testo del campo di ricerca
            SharedPreferences searchFieldPreferences = getActivity().getSharedPreferences(getString(R.string.search_by_field_key), Context.MODE_PRIVATE);

            // Read again rather than cached, so the label matches the field currently stored under
            // "fieldString", with the title label as the default.
            if(searchFieldView != null)
                searchFieldView.setText(searchFieldPreferences.getString("fieldString", getString(R.string.titolo_label)));
        }
    }
}
