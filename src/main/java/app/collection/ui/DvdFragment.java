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
import androidx.sqlite.db.SimpleSQLiteQuery;
import compat.ContextColors;
import viewmodel.CollectionViewModel;

import it.syvator.collezionecd.R;
import it.syvator.collezionecd.activity.SearchByFieldActivity;

import java.util.List;

/**
 * <h1>Fragment addetto alla visualizzazione dell'elenco dei DVD del database</h1>
 * <p>
 * E' molto simile a {@link CassetteFragment}.
 * Menù opzioni, creazione del Toolbar, inizializzazione del {@link RecyclerView} e del
 * {@link CollectionViewModel}, inizializzazione delle {@link SharedPreferences} sono uguali.
 * <p>
 * L'unica differenza rispetto a {@link CollectionFragment} è nella stringa SQLite,
 * che usa una query grezza tramite la classe {@link SimpleSQLiteQuery} per selezionare solo i
 * dischi in formato DVD.
 */
public class DvdFragment extends Fragment {

    // Contesto
    public Context context;
    /**
     * Holds the search text typed in the SearchView, not the SQL, which is built in the local
     * queryString. Null means no text filter; the observer reapplies any non-null value after each
     * reload.
     */
    public String query;
    /**
     * Assigned in onCreateView. The search listeners and onPause dereference it, so they depend on
     * the view having been created.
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
     * @param inflater Strumento per la costruzione del menù.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu,
                                    MenuInflater inflater){
        // Inizializzo il menù e il menù di ricerca
        menu.clear();
        inflater.inflate(R.menu.search_menu, menu);

        // The cast needs search_menu to declare the appcompat SearchView as the item's action
        // view; otherwise ClassCastException is thrown.
        final MenuItem menuItem = menu.findItem(R.id.search_menu);
        SearchView searchView = (SearchView) menuItem.getActionView();

        // search_src_text is the text field inside the appcompat SearchView. Colours are read
        // through context, which onAttach assigns, so this must run after attach.
        EditText editText = searchView.findViewById(R.id.search_src_text);
        editText.setTextColor(ContextColors.getColor(context, R.color.bianco));
        editText.setHintTextColor(ContextColors.getColor(context, R.color.hintColor));

        // Inizializzo il listener sulla ricerca
        menuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {

                // searchLayout comes from the lookup in onCreateView, so expanding relies on that
                // lookup having found the view.
                searchLayout.setVisibility(View.VISIBLE);

                // True lets the item expand; false would keep the search view closed.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {

                // Resetting query stops the observer from reapplying old search text on the next
                // reload after the bar is closed.
                searchLayout.setVisibility(View.GONE);

                // Quando chiudo la ricerca, azzero il filtraggio applicato
                query = null;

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
                // Storing the text lets the observer filter the next reloaded list the same way,
                // so a database change keeps the search.
                query = text;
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
        View view = inflater.inflate(R.layout.fragment_dvd, container, false);
        TextView no_message = view.findViewById(R.id.no_dvd_message);
        final TextView total_label = view.findViewById(R.id.dvd_total_label);

        // Looked up through getActivity() rather than in the inflated view, so either can be null.
        // searchField is null-checked below.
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
        RecyclerView dvd_recycler_view = view.findViewById(R.id.dvd_recycler_view);
        dvd_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells RecyclerView that its own size does not depend on adapter content, so updates do
        // not re-measure it.
        dvd_recycler_view.setHasFixedSize(true);
        RecyclerViewHelper helper = new RecyclerViewHelper(dvd_recycler_view);
        helper.attach();
        // Recupero il collectionViewModel
        CollectionViewModel collectionViewModel = new ViewModelProvider(this).get(CollectionViewModel.class);
        // Preparo l'adapter con il view model
        adapter = new CollectionAdapter(collectionViewModel);
        // Setto l'adapter a recycler
        dvd_recycler_view.setAdapter(adapter);

        // Inizializzo le sharedPreferences per poter prendere il dato
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Field-search settings live in their own preferences file, separate from sort and status.
        SharedPreferences searchPreferences = getActivity().getSharedPreferences(getString(R.string.search_by_field_key), Context.MODE_PRIVATE);
        // With no stored field, the label shows titolo_label.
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
            // Consuming the flag at creation means onResume() swaps in DiscListFragment only if
            // isFilterOn is set again afterwards.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isFilterOn", false);
            editor.apply();
        }

        // Controllo il tipo di filtri applicati al database
        final int currentFilter = sharedPreferences.getInt("sort", R.id.filter_artista);
        // Defaults are artist, ascending, all statuses. Stored values are compared with R.id
        // option ids.
        final int currentFilterOrder = sharedPreferences.getInt("order", R.id.filter_ascending);
        final int currentFilterStatus = sharedPreferences.getInt("status", R.id.filter_all_status);
        String sortOrder;

        // Costruiamo la stringa di ricerca
        StringBuilder queryString = new StringBuilder();
        // Only rows whose formato equals the dvd_label text and whose wishlist is 0 are listed.
        // Rows with any other formato text are excluded.
        queryString.append(String.format("SELECT * FROM disco_table WHERE formato = \"%s\" AND wishlist = 0", toolbarActivity.getString(R.string.dvd_label)));

        // Costruiamo la query aggiungendo gli elementi di filtraggio
        if (currentFilterStatus == R.id.filter_copia) {
            // Status is a single id, so at most one of the three conditions is added.
            // filter_all_status or an unknown id adds none.
            queryString.append(" AND copia = 1 AND originale = 0");
        }
        if (currentFilterStatus == R.id.filter_originale) {
            queryString.append(" AND originale = 1 AND copia = 0");
        }
        if (currentFilterStatus == R.id.filter_both_status) {
            queryString.append(" AND copia = 1 AND originale = 1");
        }

        // Controllo che filtro è stato impostato per interrogare opportunamente il database
        queryString.append(" ORDER BY ");
        // Every branch appends a column list, so the query never ends with a bare ORDER BY. Only
        // the first column is DESC. For example, year descending with originale gives "... AND
        // originale = 1 AND copia = 0 ORDER BY anno DESC, autore, titolo".
        if(currentFilter == R.id.filter_artista) {
            if (currentFilterOrder == R.id.filter_descending) {
                sortOrder = "autore DESC, anno, titolo";
                queryString.append(sortOrder);
            }
            else {
                sortOrder = "autore, anno, titolo";
                queryString.append(sortOrder);
            }
        }
        else if(currentFilter == R.id.filter_titolo){
            if (currentFilterOrder == R.id.filter_descending) {
                sortOrder = "titolo DESC, autore, anno";
                queryString.append(sortOrder);
            }
            else {
                sortOrder = "titolo, autore, anno";
                queryString.append(sortOrder);
            }
        }
        else if(currentFilter == R.id.filter_anno){
            if (currentFilterOrder == R.id.filter_descending) {
                sortOrder = "anno DESC, autore, titolo";
                queryString.append(sortOrder);
            }
            else {
                sortOrder = "anno, autore, titolo";
                queryString.append(sortOrder);
            }
        }
        else if(currentFilter == R.id.filter_genere){
            if (currentFilterOrder == R.id.filter_descending) {
                sortOrder = "stile DESC, autore, anno, titolo";
                queryString.append(sortOrder);
            }
            else {
                sortOrder = "stile, autore, anno, titolo";
                queryString.append(sortOrder);
            }
        }
        else if(currentFilter == R.id.filter_valutazione){
            if (currentFilterOrder == R.id.filter_descending) {
                sortOrder = "valutazione DESC, autore, anno, titolo";
                queryString.append(sortOrder);
            }
            else {
                sortOrder = "valutazione, autore, anno, titolo";
                queryString.append(sortOrder);
            }
        }
        else if(currentFilter == R.id.filter_paese){
            if (currentFilterOrder == R.id.filter_descending) {
                sortOrder = "paese DESC, autore, anno, titolo";
                queryString.append(sortOrder);
            }
            else {
                sortOrder = "paese, autore, anno, titolo";
                queryString.append(sortOrder);
            }
        }
        else {
            // An unknown sort id falls back to artist ascending and ignores the stored order.
            sortOrder = "autore, anno, titolo";
            queryString.append(sortOrder);
        }

        // Osservo la lista di dischi restituita dalla query
        collectionViewModel.getDischi(new SimpleSQLiteQuery(queryString.toString())).observe(getViewLifecycleOwner(), new Observer() {
            // Runs for every emission, refreshing the labels, the adapter and the text filter
            // after each change to the result.
            @Override
            public void onChanged(Object o) {
                List dischi = (List) o;
                // On null only a toast is shown. Labels and adapter keep their previous content,
                // while a stored search text is still reapplied below.
                if (dischi == null) {
                    // In caso di errore, lo notifico a video
                    Toast.makeText(context, getString(R.string.error_processing_cds), Toast.LENGTH_SHORT).show();
                }
                else if (dischi.isEmpty()) {
                        // Se la lista è vuota, nascondo i dati del totale e mostro il messaggio
                        // di nessun disco presente.
                        total_label.setVisibility(View.GONE);
                        no_message.setVisibility(View.VISIBLE);
                        // The empty list is still passed, so the adapter always holds the latest
                        // emission.
                        adapter.setDiscos(dischi, true, true);
                } else {
                        // Se esistono dati
                        // Nascondo il messaggio "non esistono dischi" e mostro quello
                        // che indica quanti dischi sono presenti nel db
                        no_message.setVisibility(View.GONE);
                        // The total is the full query result before the search text. With 25 DVDs
                        // and a search matching 4, it shows 25.
                        String total = getString(R.string.dvd_total_label, dischi.size());
                        total_label.setText(total);
                        total_label.setVisibility(View.VISIBLE);
                        // Infine passo la lista all'adapter
                        adapter.setDiscos(dischi, true, true);
                }
                // In ogni caso, passo alla ricerca dei dati con il filtro se presente
                if (query != null) {
                    // Applied after setDiscos so the search acts on the list just received.
                    adapter.getFilter().filter(query);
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
        // adapter is created in onCreateView, so this assumes the view was built before the pause.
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
        // Everything is skipped when getActivity() returns null.
        if(getActivity() != null) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            // onCreateView clears this flag, so a replacement happens only after a request made
            // later.
            if (sharedPreferences.getBoolean("isFilterOn", false)){
                // E ora lo disabilito
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isFilterOn", false);
                editor.apply();
                // Riapro il dischi fragment
                androidx.fragment.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // A new DiscListFragment goes into R.id.frame. The label update below still runs
                // on this instance.
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame, new DiscListFragment());
                fragmentTransaction.commit();
            }
            // Modifico la stringa del menù laterale
            SharedPreferences searchPreferences = getActivity().getSharedPreferences(getString(R.string.search_by_field_key), Context.MODE_PRIVATE);
            // Re-read on each call, so the label follows the stored fieldString, or titolo_label
            // when none is stored.
            if (searchField != null) {
                // Prendo il nuovo string
                String fieldString = searchPreferences.getString("fieldString", getString(R.string.titolo_label));
                // Cambio la stringa nella textView del menù laterale
                searchField.setText(fieldString);
            }
        }

    }

}
