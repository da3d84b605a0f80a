/*
 * Fills the author, title, year and country inputs from one release and makes the Discogs data
 * label visible. It also empties the track input; runnables run in the order posted, so this
 * happens before the AppendTrackRunnable instances add the new tracks.
 */
package app.callbacks;

import android.view.View;

import it.syvator.collezionecd.discogs.Release;

public final class ShowReleaseDetails implements Runnable {
    public final String artist;
    public final Release release;
    public final String title;
    public final String year;
    public final DiscogsReleaseCallback owner;

    public ShowReleaseDetails(DiscogsReleaseCallback owner, String artist, String title, String year, Release release) {
        this.owner = owner;
        this.artist = artist;
        this.title = title;
        this.year = year;
        this.release = release;
    }

    @Override
    public void run() {
        this.owner.activity.mAuthorInput.setText(this.artist);
        this.owner.activity.mTitleInput.setText(this.title);
        this.owner.activity.mYearInput.setText(this.year);
        this.owner.activity.mTrackInput.setText("");
        this.owner.activity.mDiscogsDataTextView.setVisibility(View.VISIBLE);
        // Country is read from the release when this runs, not when it is posted.
        this.owner.activity.mCountryInput.setText(this.release.getmCountry());
    }
}
