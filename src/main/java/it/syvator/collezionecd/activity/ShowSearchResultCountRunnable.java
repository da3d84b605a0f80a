/*
 * Reveals the result counter and the buttons layout on the search callback's activity. It fills
 * the counter from the activity's current result position and the pagination total.
 */
package it.syvator.collezionecd.activity;

import android.view.View;

import it.syvator.collezionecd.R;
import it.syvator.collezionecd.discogs.Pagination;

public final class ShowSearchResultCountRunnable implements Runnable {

    public final ActivityAddEditDisco.SearchCallback owner;
    public final Pagination pagination;

    public ShowSearchResultCountRunnable(ActivityAddEditDisco.SearchCallback owner, Pagination pagination) {
        this.owner = owner;
        this.pagination = pagination;
    }

    @Override
    public void run() {
        // This changes views, so it must run on the main thread.
        owner.activity.mNumberResultTextView.setVisibility(View.VISIBLE);
        // The position is zero-based but shown one-based; for example, position 0 with 40 items
        // gives the arguments 1 and 40.
        owner.activity.mNumberResultTextView.setText(
                owner.activity.getString(
                        R.string.number_result_found,
                        owner.activity.mResultPosition + 1,
                        pagination.getmItems())); // totale
        owner.activity.mButtonsLayout.setVisibility(View.VISIBLE);
    }

}
