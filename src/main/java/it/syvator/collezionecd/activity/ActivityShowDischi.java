/*
 * Lists the discs of the artist named in the intent extra, with that name as the toolbar title.
 * The disc list comes from a DAO LiveData query observed for as long as this activity lives, and
 * each list it emits replaces the cards. The add button starts the add/edit form, passing both
 * this screen's id string and the artist.
 */
package it.syvator.collezionecd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import base.ToolbarActivity;
import compat.ContextColors;
import disco.CollectionAdapter;
import helper.RecyclerViewHelper;
import it.syvator.collezionecd.R;
import viewmodel.CollectionViewModel;

/**
 * The discs of one artist, opened from the artists list. Its add button opens the form with the
 * artist already filled in.
 */
public class ActivityShowDischi extends ToolbarActivity {

    /**
     * Public; created in onCreate, so it is null before that runs.
     */
    public CollectionAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_dischi);

        // autore is read once and used by the title, the query and the add button's listener,
        // which can capture it only because it is never reassigned.
        String autore = getIntent().getStringExtra("it.syvator.collezionecd.EXTRA_AUTORE");

        Toolbar toolbar = findViewById(R.id.show_dischi_toolbar);
        toolbar.setNavigationIcon(ContextColors.Drawables.getDrawable(this, R.drawable.ic_arrow_back));
        // The toolbar becomes the support action bar here, so the title set next goes on this
        // toolbar.
        setupToolbar(toolbar);
        getTitleBar().setTitle(autore);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.show_dischi_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        new RecyclerViewHelper(recyclerView).attach();
        // Scoped to this activity, so the same view model comes back after a configuration change.
        CollectionViewModel viewModel = new ViewModelProvider(this).get(CollectionViewModel.class);
        adapter = new CollectionAdapter(viewModel);
        recyclerView.setAdapter(adapter);
        // Every disc here has the same artist, so the cards show only the style.
        viewModel.repository.dao.getDischiByAutore(autore).observe(this, dischi -> adapter.setDiscos(dischi, false, true));

        FloatingActionButton fab = findViewById(R.id.show_dischi_fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityShowDischi.this, ActivityAddEditDisco.class);
                intent.putExtra("it.syvator.collezionecd.EXTRA_ID_ACTIVITY", getString(R.string.activity_ShowDischi));
                intent.putExtra("it.syvator.collezionecd.EXTRA_AUTORE", autore);
                startActivity(intent);
            }
        });
    }
}
