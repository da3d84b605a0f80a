package app.callbacks;

import android.view.View;

import it.syvator.collezionecd.discogs.Release;

public final class ShowReleaseDetails implements Runnable {
    public final String artist;
    public final Release release;
    public final String title;
    public final String year;
    public final DiscogsReleaseCallback owner;

    /**
     * The activity parameter is the callback, and it is stored as owner.
     */
    public ShowReleaseDetails(DiscogsReleaseCallback activity, String artist, String title, String year, Release release) {
        this.owner = activity;
        this.artist = artist;
        this.title = title;
        this.year = year;
        this.release = release;
    }

    /**
     * Clears the track list before the later AppendTrackRunnable posts on the same handler add to
     * it. release must not be null.
     */
    @Override
    public void run() {
        this.owner.activity.artistField.setText(this.artist);
        this.owner.activity.titleField.setText(this.title);
        this.owner.activity.yearField.setText(this.year);
        this.owner.activity.tracklistView.setText("");
        this.owner.activity.detailsLayout.setVisibility(View.VISIBLE);
        this.owner.activity.countryField.setText(this.release.getmCountry());
    }
}
