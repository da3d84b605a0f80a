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
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import disco.CollectionAdapter;
import helper.RecyclerViewHelper;
import androidx.appcompat.view.ActionMode;
import base.ToolbarActivity;
import query.CdQuery;
import viewmodel.CollectionViewModel;
import compat.ContextColors;

import it.syvator.collezionecd.R;
import it.syvator.collezionecd.activity.SearchByFieldActivity;

import java.util.List;

/**
 * <h1>Fragment addetto alla visualizzazione dell'elenco dei CD del database</h1>
 * <p>
 * E' molto simile a {@link CassetteFragment}.
 * <p>
 * La differenza con {@link CassetteFragment} è la costruzione della query da passare al
 * {@link CollectionViewModel}: si usa la classe {@link CdQuery} per creare la query che
 * restituisce la lista dei CD.
 */
public class CollectionFragment extends Fragment {

    // Contesto
    public Context context;
    /**
     * The search text last typed. Null means no text filter. The observer reapplies it after each
     * reload, and collapsing the search clears it.
     */
    public String filtro;
    /**
     * Assigned in onCreateView. The query listener and onPause use it without a null check.
     */
    public CollectionAdapter adapter;
    // Elementi per la ricerca per campo
    public TextView searchField;
    public RelativeLayout searchLayout;
    /**
     * <p>
     * Sull'attaccamento al contesto salvo un riferimento al contesto stesso
     */
    @Override
    public final void onAttach(Context context){
        super.onAttach(context);
        this.context = context;
    }

    /**
     * <p>
     * L'inizializzazione del menu delle opzioni crea la barra per la ricerca dei dati.
     * <p>
     * Aggiunge il menù opzioni per la ricerca, imposta la {@link MenuItem.OnActionExpandListener}
     * e la {@link androidx.appcompat.widget.SearchView.OnQueryTextListener}
     * @param menu Menù per le opzioni del Fragment.
     * @param inflater Strumento per la creazione del menù.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu,
                                    MenuInflater inflater){
        // Inizializzo il menù e il menù di ricerca
        menu.clear();
        inflater.inflate(R.menu.search_menu, menu);

        // The cast fails with ClassCastException unless search_menu declares the appcompat
        // SearchView as this item's action view.
        final MenuItem menuItem = menu.findItem(R.id.search_menu);
        SearchView searchView = (SearchView) menuItem.getActionView();

        // The colours come from context, set in onAttach, so the menu must be created after
        // attach.
        EditText editText = searchView.findViewById(R.id.search_src_text);
        editText.setTextColor(ContextColors.getColor(context, R.color.bianco));
        editText.setHintTextColor(ContextColors.getColor(context, R.color.hintColor));

        // Inizializzo il listener sulla ricerca
        menuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {

                searchLayout.setVisibility(View.VISIBLE);

                // Returning true allows the expansion; false would veto it.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {

                // Clearing filtro keeps the observer from reapplying old text once the search bar
                // is closed.
                searchLayout.setVisibility(View.GONE);

                // Quando chiudo la ricerca, azzero il filtraggio applicato
                filtro = null;

                return true;
            }
        });

        // Attacco il listener per ogni carattere che viene scritto
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Filtro il contenuto con il testo inserito
                adapter.getFilter().filter(text);
                // Kept so the observer can filter a freshly reloaded list with the same text.
                filtro = text;
                return true;
            }
        });
    }

    /**
     * <p>
     * Il metodo onCreateView permette la costruzione del layout.
     * Inizializzo il testo nel menu laterale relativo al filtro di ricerca, coi dati delle
     * preference, lo associo un Listener grazie al quale potrà aprire l'activity specifica di
     * ricerca. Inizializzo poi i parametri della query, la costruisco e la passo al
     * CollectionViewModel perché venga eseguita.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // Dichiarazioni per la creazione della grafica
        View view = inflater.inflate(R.layout.fragment_collection, container, false);
        TextView no_message = view.findViewById(R.id.no_dischi_message);
        final TextView total_label = view.findViewById(R.id.CD_total_label);

        // Looked up through getActivity(), not in the inflated view, so these may be null. Only searchField
        // is checked below.
        searchField = getActivity().findViewById(R.id.search_field);
        searchLayout = getActivity().findViewById(R.id.search_by_field_layout);

        // Recupero il Toolbar della app
        ToolbarActivity toolbarActivity = (ToolbarActivity) getActivity();

        // Se il riferimento non è nullo ed esiste barra degli strumenti, do un titolo
        if (toolbarActivity != null && toolbarActivity.getTitleBar() != null)
            toolbarActivity.getTitleBar().setTitle(getString(R.string.toolbar_fragment_dischi_title));

        // Abilito il menù specifico per il fragment
        setHasOptionsMenu(true);

        // Preparo RecyclerView
        RecyclerView dischi_recycler_view = view.findViewById(R.id.dischi_recycler_view);
        dischi_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The RecyclerView's own size does not depend on its content, so adapter updates need no
        // re-measure of it.
        dischi_recycler_view.setHasFixedSize(true);
        RecyclerViewHelper helper = new RecyclerViewHelper(dischi_recycler_view);
        helper.attach();
        // Recupero il collectionViewModel
        CollectionViewModel collectionViewModel = new ViewModelProvider(this).get(CollectionViewModel.class);
        // Preparo l'adapter con il view model
        adapter = new CollectionAdapter(collectionViewModel);
        // Setto l'adapter a recycler
        dischi_recycler_view.setAdapter(adapter);

        // Inizializzo le sharedPreferences per poter prendere il dato
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences searchPreferences = getActivity().getSharedPreferences(getString(R.string.search_by_field_key), Context.MODE_PRIVATE);
        if (searchField != null) {
            // Prendo il nuovo string
            String fieldString = searchPreferences.getString("fieldString", getString(R.string.titolo_label));
            // Cambio la stringa nella textView del menù laterale
            searchField.setText(fieldString);
            // Assegno il listener a menù laterale per poter avviare l'activity
            searchField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), SearchByFieldActivity.class);
                    startActivity(intent);
                }
            });
        }


        // Se il filtro era attivo, lo disabilito
        if (sharedPreferences.getBoolean("isFilterOn", false)){
            // Consuming the flag here means onResume() replaces this fragment only if isFilterOn is set
            // again after this view exists.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isFilterOn", false);
            editor.apply();
        }

        // Controllo il tipo di filtri applicati al database
        int currentFilter = sharedPreferences.getInt("sort", R.id.filter_artista);
        // Defaults are artist, ascending, all statuses. The stored ints are compared with R.id
        // option ids.
        int currentFilterOrder = sharedPreferences.getInt("order", R.id.filter_ascending);
        int currentFilterStatus = sharedPreferences.getInt("status", R.id.filter_all_status);

        // Costruisco la query di filtraggio e preparo il LiveData con la query
        collectionViewModel.getDischi(CdQuery.buildQuery(currentFilterOrder, currentFilter, currentFilterStatus, false, false)).observe(getViewLifecycleOwner(), new Observer() {
            // buildQuery takes order first, then sort, then status. The first two are both ints,
            // so swapping them compiles but sorts wrongly.
            @Override
            public void onChanged(Object o) {
                List dischi = (List) o;
                // On null only a toast appears; labels and adapter keep their previous state.
                if(dischi == null){
                    Toast.makeText(context, getString(R.string.error_processing_cds), Toast.LENGTH_SHORT).show();
                }
                else if(dischi.isEmpty()){
                    // Se la lista è vuota, nascondo i dati del totale e mostro il messaggio
                    // di nessun disco presente.
                    total_label.setVisibility(View.GONE);
                    no_message.setVisibility(View.VISIBLE);
                    // Passing the empty list keeps the adapter in step with the latest emission.
                    adapter.setDiscos(dischi, true, true);
                }
                else {
                    // Se esistono dati
                    // Nascondo il messaggio "non esistono dischi" e mostro quello
                    // che indica quanti dischi sono presenti nel db
                    no_message.setVisibility(View.GONE);
                    // The count is the full query result, before any search text; a search
                    // matching 2 of 50 albums still shows 50.
                    String total = getString(R.string.album_total_label, dischi.size());
                    total_label.setText(total);
                    total_label.setVisibility(View.VISIBLE);
                    // Infine passo la lista all'adapter
                    adapter.setDiscos(dischi, true, true);
                }
                // In ogni caso, passo alla ricerca dei dati con il filtro se presente
                if (filtro != null) {
                    // Runs after setDiscos so the filter applies to the list just received.
                    adapter.getFilter().filter(filtro);
                }
            }
        });

        return view;
    }

    /**
     * <p>
     * Il metodo onPause chiude l'eventuale action mode aperta dall'adapter.
     */
    @Override
    public final void onPause(){
        super.onPause();
        // Assumes onCreateView has run, since adapter is created there.
        ActionMode actionMode = adapter.actionMode;
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * <p>
     * Il metodo onResume, se il filtro è attivo, lo disattiva e riapre l'elenco dei dischi;
     * aggiorna poi il testo del campo di ricerca del menù laterale.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Nothing happens when getActivity() returns null.
        if(getActivity() != null) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            // onCreateView clears this flag, so a replacement only follows a later request.
            if (sharedPreferences.getBoolean("isFilterOn", false)){
                // E ora lo disabilito
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isFilterOn", false);
                editor.apply();
                // Riapro il dischi fragment
                androidx.fragment.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame, new DiscListFragment());
                fragmentTransaction.commit();
            }
            // Modifico la stringa del menù laterale
            SharedPreferences searchPreferences = getActivity().getSharedPreferences(getString(R.string.search_by_field_key), Context.MODE_PRIVATE);
            // The label is refreshed from preferences on each call, defaulting to titolo_label.
            if (searchField != null) {
                // Prendo il nuovo string
                String fieldString = searchPreferences.getString("fieldString", getString(R.string.titolo_label));
                // Cambio la stringa nella textView del menù laterale
                searchField.setText(fieldString);
            }
        }

    }

}
