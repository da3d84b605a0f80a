/*
 * Shows the artist names stored in the collection database as a list, with either a count label or
 * an empty-state message, and lets the user narrow the list through a toolbar search field.
 * onCreateView builds the list, creates the shared artistAdapter and observes the artist LiveData.
 * onCreateOptionsMenu connects the search box to the adapter's filter, and tapping a row starts
 * ActivityShowDischi for that artist. The Context kept in onAttach supplies the search text colors
 * and the error Toast.
 */
package app.collection.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.ToolbarActivity;
import compat.ContextColors;
import disco.ArtistAdapter;
import helper.RecyclerViewHelper;
import viewmodel.CollectionViewModel;

import it.syvator.collezionecd.R;
import it.syvator.collezionecd.activity.ActivityShowDischi;

import java.util.List;

public class ArtistsFragment extends Fragment {

    /**
     * Set in onAttach. The menu color lookups and the Toast in the data observer both read it.
     */
    public Context context;
    /**
     * Assigned in onCreateView. The search listener reads it on every keystroke and the click
     * wiring sets its listener, so the view must be built before the user types.
     */
    public ArtistAdapter artistAdapter;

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

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // Each keystroke builds a new ArtistFilter bound to artistAdapter and filters with
                // the whole current text, not just the latest change.
                artistAdapter.new ArtistFilter().filter(s);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submission to the SearchView's default handling, since
                // the list is already filtered while typing.
                return false;
            }
        });
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_artisti, container, false);
        TextView noArtistsMessage = v.findViewById(R.id.no_autori_message);
        TextView artistTotalLabel = v.findViewById(R.id.artist_total_label);

        ToolbarActivity activity = (ToolbarActivity)getActivity();
        if (activity != null && activity.getTitleBar() != null) {
            activity.getTitleBar().setTitle(getString(R.string.toolbar_fragment_artisti_title));
        }
        // Without this call onCreateOptionsMenu is not invoked, and the search item with its
        // listener never appears.
        setHasOptionsMenu(true);

        final RecyclerView recyclerView = v.findViewById(R.id.autori_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        new RecyclerViewHelper(recyclerView).attach();
        artistAdapter = new ArtistAdapter();
        recyclerView.setAdapter(artistAdapter);

        // Observes the artists from the view model and passes them to the adapter
        CollectionViewModel discoViewModel = new ViewModelProvider(this).get(CollectionViewModel.class);
        // Observing with the view's lifecycle owner stops deliveries once this view is destroyed,
        // so the label views captured above are not touched after that.
        discoViewModel.repository.dao.getAllAutori().observe(
            getViewLifecycleOwner(),
            new Observer<List<String>>() {
                @Override
                public void onChanged(List<String> artists) {
                    // A null list only shows the error Toast; the labels and the adapter keep what
                    // they showed before.
                    if (artists == null) {
                        // There was an error at the time of the query
                        Toast.makeText(
                            context,
                            getString(R.string.error_processing_artists),
                            Toast.LENGTH_SHORT).show();
                    } else {
                        // The empty list is still passed to setArtists, so the adapter receives
                        // every non-null result whichever label is shown.
                        if (artists.isEmpty()) {
                            artistTotalLabel.setVisibility(View.GONE);
                            noArtistsMessage.setVisibility(View.VISIBLE);
                            artistAdapter.setArtists(artists);
                        } else {
                            noArtistsMessage.setVisibility(View.GONE);
                            // The list size fills the format argument of artist_total_label, so 12
                            // names give that text with 12 inserted.
                            String numArtistsStr = getString(R.string.artist_total_label, artists.size());
                            artistTotalLabel.setText(numArtistsStr);
                            artistTotalLabel.setVisibility(View.VISIBLE);
                            artistAdapter.setArtists(artists);
                        }
                    }
                }
            }
        );

        // Defines the listener when an artist is clicked
        // It will open the new activity passing the Artist name in it
        artistAdapter.listener = new ArtistAdapter.ArtistListener() {
            @Override
            public void onArtistClick(String artistName) {
                Intent intent = new Intent(getActivity(), ActivityShowDischi.class);
                // The tapped name travels under the EXTRA_AUTORE key and the fragment_Autori
                // string under the EXTRA_ID_ACTIVITY key. Any change to these key strings must be
                // matched where the target activity reads them.
                intent.putExtra("it.syvator.collezionecd.EXTRA_AUTORE", artistName);
                intent.putExtra("it.syvator.collezionecd.EXTRA_ID_ACTIVITY", getString(R.string.fragment_Autori));

                startActivity(intent);
            }
        };
        return v;
    }
}
