/*
 * Shows the genres stored in the collection database as a searchable list. onAttach keeps the
 * context used for colors and toasts. onCreateView builds the list, creates the adapter and
 * observes the DAO's getAllStili data, updating the count label or the empty message on each
 * change. onCreateOptionsMenu hooks the toolbar search box to the adapter's filter, so that
 * listener depends on onCreateView having assigned the adapter field first.
 */
package app.collection.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import disco.GenreListAdapter;
import base.ToolbarActivity;
import compat.ContextColors;
import helper.RecyclerViewHelper;
import viewmodel.CollectionViewModel;

import it.syvator.collezionecd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Genres list fragment.
 */
public class GenreFragment extends Fragment {

    /**
     * Set in onAttach and read by the menu color lookups and the error toast.
     */
    public Context context;
    /**
     * Created in onCreateView; the search listener filters it and the data observer refills it.
     */
    public GenreListAdapter adapter;

    /** Initialize the context and set its value. */
    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.context = context;
    }

    /** Create the options menu. */
    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Drops items other screens put in the toolbar, so only the search menu inflated next is
        // shown.
        menu.clear();
        inflater.inflate(R.menu.search_menu, menu);

        SearchView searchView = (SearchView) menu.findItem(R.id.search_menu).getActionView();
        // The search box's inner text field, recolored below for both typed text and hint.
        EditText editText = searchView.findViewById(R.id.search_src_text);
        editText.setTextColor(ContextColors.getColor(context, R.color.bianco));
        editText.setHintTextColor(ContextColors.getColor(context, R.color.hintColor));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Filters the list on every keystroke; returning true reports the change as
                // handled.
                adapter.getFilter().filter(query);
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
     * Create the view.
     * Get the viewModel to fetch all the available genres.
     * Initialize the recycler view and set its adapter.
     */
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_generi, container, false);

        TextView noGenreMessage = rootView.findViewById(R.id.no_generi_message);
        TextView totalLabel = rootView.findViewById(R.id.genre_total_label);
        ToolbarActivity backgroundActivity = (ToolbarActivity) getActivity();
        // The title is set only when the host activity exposes a title bar.
        if (backgroundActivity != null &&
                backgroundActivity.getTitleBar() != null)
            backgroundActivity.getTitleBar().setTitle(getString(R.string.toolbar_fragment_generi_title));

        // Needed for onCreateOptionsMenu to be called for this fragment at all.
        setHasOptionsMenu(true);

        RecyclerView recyclerView = rootView.findViewById(R.id.stili_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells the RecyclerView that content changes don't alter its own size, so adapter updates
        // can skip a full relayout.
        recyclerView.setHasFixedSize(true);
        RecyclerViewHelper helper = new RecyclerViewHelper(recyclerView);
        helper.attach();
        adapter = new GenreListAdapter();
        recyclerView.setAdapter(adapter);
        // Observing with the view's lifecycle owner removes the observer when the view is
        // destroyed, so a re-created view does not stack a second listener on the same data.
        new ViewModelProvider(this)
                .get(CollectionViewModel.class)
                .repository.dao.getAllStili()
                .observe(getViewLifecycleOwner(), new Observer<List>() {
                    @Override
                    @SuppressWarnings("all")
                    public void onChanged(List stileList) {
                        // A null list only shows an error toast and leaves the labels and adapter
                        // as they were.
                        if (stileList == null)
                            Toast.makeText(context, getString(R.string.error_processing_genres), Toast.LENGTH_SHORT).show();
                        else if (stileList.isEmpty()) {
                            // Empty result: the count is hidden, the no-genre message shown, and
                            // the empty list is still passed on so old rows disappear.
                            totalLabel.setVisibility(View.GONE);
                            noGenreMessage.setVisibility(View.VISIBLE);
                            adapter.setGenres(stileList);
                            // allGenres gets its own ArrayList copy rather than sharing the
                            // instance handed to setGenres.
                            adapter.allGenres = new ArrayList<>(stileList);
                        } else {
                            noGenreMessage.setVisibility(View.GONE);
                            // The label's format receives the list size, so 12 genres produce the
                            // label with 12 in it.
                            totalLabel.setText(getString(R.string.genre_total_label, stileList.size()));
                            totalLabel.setVisibility(View.VISIBLE);
                            adapter.setGenres(stileList);
                            adapter.allGenres = new ArrayList<>(stileList);
                        }
                    }
                });

        adapter.clickListener = new GenreListAdapter.GenreClickListener() {};

        return rootView;
    }
}
