package it.syvator.collezionecd.activity;

import android.view.View;

import it.syvator.collezionecd.R;
import it.syvator.collezionecd.discogs.Pagination;

/**
 * Shows the result position and the total, then reveals the navigation controls.
 */
public final class ShowSearchResultCountRunnable implements Runnable {

    public final ActivityAddEditDisco.SearchCallback owner;
    public final Pagination pagination;

    public ShowSearchResultCountRunnable(ActivityAddEditDisco.SearchCallback owner, Pagination pagination) {
        this.owner = owner;
        this.pagination = pagination;
    }

    @Override
    public void run() {
        owner.activity.resultCountText.setVisibility(View.VISIBLE);
        owner.activity.resultCountText.setText(
                owner.activity.getString(
                        R.string.number_result_found,
                        owner.activity.currentResultIndex + 1,
                        pagination.getmItems())); // totale
        owner.activity.resultNavigation.setVisibility(View.VISIBLE);
    }

}
