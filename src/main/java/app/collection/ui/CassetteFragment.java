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
 * <h1>Fragment addetto alla visualizzazione dell'elenco delle cassette del database</h1>
 * <p>
 * E' molto simile a {@link CollectionFragment}. Menù opzioni, creazione del Toolbar,
 * inizializzazione del {@link RecyclerView} e del {@link CollectionViewModel}, inizializzazione
 * delle {@link SharedPreferences} sono uguali.
 * <p>
 * L'unica differenza rispetto a {@link CollectionFragment} è nella costruzione della stringa
 * SQLite, che usa una query grezza tramite la classe {@link SimpleSQLiteQuery} per selezionare solo i
 * dischi in formato cassetta.
 */
public class CassetteFragment extends Fragment {

    // Contesto
    public Context context;
    /**
     * The search text last typed in the SearchView. Null means no text filter. It is set on each
     * text change, cleared when the search collapses, and reapplied by the observer whenever the
     * list is reloaded.
     */
    public String filtro;
    /**
     * Created in onCreateView. The search listeners and onPause dereference it, so they rely on
     * the view having been created first.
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

        // The cast requires the search_menu item to declare the appcompat SearchView as its action
        // view. Any other view type throws ClassCastException here.
        final MenuItem menuItem = menu.findItem(R.id.search_menu);
        SearchView searchView = (SearchView) menuItem.getActionView();

        // search_src_text is the id of the text field inside the appcompat SearchView. The colours
        // are read through context, which onAttach sets, so the menu must be built after attach.
        EditText editText = searchView.findViewById(R.id.search_src_text);
        editText.setTextColor(ContextColors.getColor(context, R.color.bianco));
        editText.setHintTextColor(ContextColors.getColor(context, R.color.hintColor));

        // Inizializzo il listener sulla ricerca
        menuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {

                // searchLayout is assigned in onCreateView, so expanding the search relies on that
                // lookup having found the view.
                searchLayout.setVisibility(View.VISIBLE);

                // Returning true lets the item expand; returning false would keep the search view
                // closed.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {

                // Without resetting filtro, the observer would reapply the old text on the next
                // reload even though the search bar is closed.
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
                // Storing the text lets the observer reapply it after a reload, so a database
                // change does not drop the active search.
                adapter.getFilter().filter(text);
                filtro = text;
                return true;
            }
        });
    }

    /**
     * <p>
     * Il metodo onCreateView permette la costruzione del layout.
     * Inizializzo il testo nel menu laterale relativo al filtro di ricerca, coi dati delle
     * preference, gli assegno un Listener grazie al quale potrà aprire l'activity specifica di
     * ricerca. Inizializzo poi i parametri della query, la costruisco e la passo al
     * CollectionViewModel perché venga eseguita.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // Dichiarazioni per la creazione della grafica
        View view = inflater.inflate(R.layout.fragment_cassette, container, false);
        TextView no_message = view.findViewById(R.id.no_cassette_message);
        final TextView total_label = view.findViewById(R.id.cassette_total_label);

        // Both views are looked up through getActivity() rather than in the inflated fragment view, so
        // either can be null. searchField is null-checked below.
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
        RecyclerView cassette_recycler_view = view.findViewById(R.id.cassette_recycler_view);
        cassette_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions, so
        // it need not re-measure itself on each update.
        cassette_recycler_view.setHasFixedSize(true);
        RecyclerViewHelper helper = new RecyclerViewHelper(cassette_recycler_view);
        helper.attach();
        // Recupero il collectionViewModel
        CollectionViewModel collectionViewModel = new ViewModelProvider(this).get(CollectionViewModel.class);
        // Preparo l'adapter con il view model
        adapter = new CollectionAdapter(collectionViewModel);
        // Setto l'adapter a recycler
        cassette_recycler_view.setAdapter(adapter);

        // Inizializzo le sharedPreferences per poter prendere il dato
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Field-search settings live in a preferences file separate from the sort and status
        // settings.
        SharedPreferences searchPreferences = getActivity().getSharedPreferences(getString(R.string.search_by_field_key), Context.MODE_PRIVATE);
        // When no field has been stored, the label shows the titolo_label text.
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
            // The flag is consumed at creation, so onResume() will not swap this fragment for
            // DiscListFragment unless isFilterOn is set again later.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isFilterOn", false);
            editor.apply();
        }

        // Controllo il tipo di filtri applicati al database
        final int currentFilter = sharedPreferences.getInt("sort", R.id.filter_artista);
        final int currentFilterOrder = sharedPreferences.getInt("order", R.id.filter_ascending);
        final int currentFilterStatus = sharedPreferences.getInt("status", R.id.filter_all_status);
        String sortOrder;

        // Costruiamo la stringa di ricerca
        StringBuilder query = new StringBuilder();
        // Only rows whose formato equals the text of cassette_label and whose wishlist is 0 are
        // listed. A row with any other formato text is left out.
        query.append(String.format("SELECT * FROM disco_table WHERE formato = \"%s\" AND wishlist = 0", toolbarActivity.getString(R.string.cassette_label)));

        // Costruiamo la query aggiungendo gli elementi di filtraggio
        if (currentFilterStatus == R.id.filter_copia) {
            // The status is one id, so at most one of these three conditions is added.
            // filter_all_status, or any unknown id, adds none.
            query.append(" AND copia = 1 AND originale = 0");
        }
        if (currentFilterStatus == R.id.filter_originale) {
            query.append(" AND originale = 1 AND copia = 0");
        }
        if (currentFilterStatus == R.id.filter_both_status) {
            query.append(" AND copia = 1 AND originale = 1");
        }

        // Controllo che filtro è stato impostato per interrogare opportunamente il database
        query.append(" ORDER BY ");
        // Every branch appends a column list, so the query never ends with a bare ORDER BY. Only
        // the first column is DESC; the tie-breakers stay ascending. For example, copia with title
        // descending gives "... wishlist = 0 AND copia = 1 AND originale = 0 ORDER BY titolo DESC,
        // autore, anno".
        if(currentFilter == R.id.filter_artista) {
            if (currentFilterOrder == R.id.filter_descending) {
                sortOrder = "autore DESC, anno, titolo";
                query.append(sortOrder);
            }
            else {
                sortOrder = "autore, anno, titolo";
                query.append(sortOrder);
            }
        }
        else if(currentFilter == R.id.filter_titolo){
            if (currentFilterOrder == R.id.filter_descending) {
                sortOrder = "titolo DESC, autore, anno";
                query.append(sortOrder);
            }
            else {
                sortOrder = "titolo, autore, anno";
                query.append(sortOrder);
            }
        }
        else if(currentFilter == R.id.filter_anno){
            if (currentFilterOrder == R.id.filter_descending) {
                sortOrder = "anno DESC, autore, titolo";
                query.append(sortOrder);
            }
            else {
                sortOrder = "anno, autore, titolo";
                query.append(sortOrder);
            }
        }
        else if(currentFilter == R.id.filter_genere){
            if (currentFilterOrder == R.id.filter_descending) {
                sortOrder = "stile DESC, autore, anno, titolo";
                query.append(sortOrder);
            }
            else {
                sortOrder = "stile, autore, anno, titolo";
                query.append(sortOrder);
            }
        }
        else if(currentFilter == R.id.filter_valutazione){
            if (currentFilterOrder == R.id.filter_descending) {
                sortOrder = "valutazione DESC, autore, anno, titolo";
                query.append(sortOrder);
            }
            else {
                sortOrder = "valutazione, autore, anno, titolo";
                query.append(sortOrder);
            }
        }
        else if(currentFilter == R.id.filter_paese){
            if (currentFilterOrder == R.id.filter_descending) {
                sortOrder = "paese DESC, autore, anno, titolo";
                query.append(sortOrder);
            }
            else {
                sortOrder = "paese, autore, anno, titolo";
                query.append(sortOrder);
            }
        }
        else {
            // An unknown sort id falls back to artist ascending and ignores the stored order.
            sortOrder = "autore, anno, titolo";
            query.append(sortOrder);
        }

        // Osservo la lista di dischi restituita dalla query
        collectionViewModel.getDischi(new SimpleSQLiteQuery(query.toString())).observe(getViewLifecycleOwner(),
                new Observer() {
                    // Runs on every emission, so the labels, the adapter list and the text filter
                    // are all refreshed after each change to the query result.
                    @Override
                    public void onChanged(Object o) {
                        List dischi = (List) o;
                        // On null only a toast is shown. The labels and the adapter keep what they
                        // showed before, but a stored search text is still reapplied below.
                        if (dischi == null) {
                            // In caso di errore, lo notifico a video
                            Toast.makeText(context, getString(R.string.error_processing_cds), Toast.LENGTH_SHORT).show();
                        }
                        else if (dischi.isEmpty()) {
                            // Se la lista è vuota, nascondo i dati del totale e mostro il messaggio
                            // di nessun disco presente.
                            total_label.setVisibility(View.GONE);
                            no_message.setVisibility(View.VISIBLE);
                            // The adapter is updated in the empty case too, so it always holds the
                            // latest emission.
                            adapter.setDiscos(dischi, true, true);
                        } else {
                            // Se esistono dati
                            // Nascondo il messaggio "non esistono dischi" e mostro quello
                            // che indica quanti dischi sono presenti nel db
                            no_message.setVisibility(View.GONE);
                            // The total counts every row of the query before any search text is
                            // applied. With 40 cassettes and a search matching 3, it still shows
                            // 40.
                            String total = getString(R.string.cassette_total_label, dischi.size());
                            total_label.setText(total);
                            total_label.setVisibility(View.VISIBLE);
                            // Infine passo la lista all'adapter
                            adapter.setDiscos(dischi, true, true);
                        }
                        // In ogni caso, passo alla ricerca dei dati con il filtro se presente
                        if (filtro != null) {
                            // Applied after setDiscos so the search acts on the list just
                            // received.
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
        // All work here is skipped when getActivity() returns null.
        if(getActivity() != null) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            // Because onCreateView clears this flag, the replacement below happens only when the
            // flag was set again after this view was built.
            if (sharedPreferences.getBoolean("isFilterOn", false)){
                // E ora lo disabilito
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isFilterOn", false);
                editor.apply();
                // Riapro il dischi fragment
                androidx.fragment.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // A new DiscListFragment goes into R.id.frame. The label update below still runs
                // on this instance afterwards.
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame, new DiscListFragment());
                fragmentTransaction.commit();
            }
            // Modifico la stringa del menù laterale
            SharedPreferences searchPreferences = getActivity().getSharedPreferences(getString(R.string.search_by_field_key), Context.MODE_PRIVATE);
            // Re-read on every call, so the label follows the stored fieldString, or titolo_label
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
