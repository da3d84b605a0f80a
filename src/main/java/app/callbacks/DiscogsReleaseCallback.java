/*
 * Turns the HTTP response of a release lookup into form updates on ActivityAddEditDisco. On
 * success it checks the rate-limit header and parses the body into a Release. It then posts
 * runnables that fill artist, title, year and country, pick a genre, append tracks and load
 * images, in that order, so ShowReleaseDetails empties the track field before the track lines are
 * added. When no style matches and the release lists no genres, stored genres for the artist are
 * offered in a choice dialog. Each failure path posts a toast.
 */
package app.callbacks;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import it.syvator.collezionecd.R;
import it.syvator.collezionecd.activity.ActivityAddEditDisco;
import it.syvator.collezionecd.discogs.Artist;
import it.syvator.collezionecd.discogs.Image;
import it.syvator.collezionecd.discogs.Release;
import it.syvator.collezionecd.discogs.Track;

import compat.ContextColors;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import repository.DiscoRepository;
import disco.ImageSliderAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Handles a release lookup response. Every view change is posted to activity.mHandler as its own
 * Runnable, so the changes run in the order posted.
 */
public final class DiscogsReleaseCallback implements Callback {
    /**
     * The activity whose views the posted runnables change; its mStyles, mJsonParser and
     * mDiscoRepository are also read directly inside onResponse, outside mHandler.
     */
    public final ActivityAddEditDisco activity;

    public DiscogsReleaseCallback(ActivityAddEditDisco activity) {
        this.activity = activity;
    }

    /**
     * View work is only posted to mHandler; parsing and genre matching happen here. Any exception
     * in the successful branch, such as a null artists or genres list or unreadable JSON, is
     * recorded with FirebaseCrashlytics and shown as the info error toast.
     */
    @Override
    public void onResponse(Call call, Response response) {

        if (response.isSuccessful()) {
            try {
                ResponseBody body = response.body();
                // When the header says 5 or fewer requests remain, the activity is marked rate
                // limited and the reset is scheduled after mRemainingTime. A missing header skips
                // this. A non-numeric header throws NumberFormatException, which the catch below
                // turns into the info error toast.
                String remaining = response.header("X-Discogs-Ratelimit-Remaining");
                if (remaining != null && Integer.parseInt(remaining) <= 5) {
                    activity.mStartTime = System.currentTimeMillis();
                    activity.mButtonsDisabled = true;
                    activity.mHandler.postDelayed(activity.mButtonsCooldownRunnable, activity.mRemainingTime);
                    activity.mHandler.post(new DisableRateLimitedButtons(DiscogsReleaseCallback.this));
                }

                if (body != null) {
                    // The whole body is read as one string and then parsed into a Release.
                    Release release = activity.mJsonParser.fromJson(body.string(), Release.class);
                    List<Artist> artists = release.getmArtists();
                    // With no artists the artist stays empty, and that empty string is what
                    // ShowReleaseDetails writes and the genre lookup receives.
                    String artist = "";
                    if (!artists.isEmpty()) {
                        Artist firstArtist = artists.get(0);
                        artist = firstArtist.getmName();
                    }

                    String title = release.getmTitle();
                    int year = release.getmYear();
                    List<String> genres = release.getmGenres();
                    List<Track> tracks = release.getmTracks();
                    String yearString = "";
                    // A year of 0 leaves the year field empty rather than showing "0".
                    if (year != 0) {
                        yearString = Integer.toString(year);
                    }

                    activity.mHandler.post(new ShowReleaseDetails(DiscogsReleaseCallback.this, artist, title, yearString, release));

                    // index of the first activity genre that matches a release genre, ignoring case and surrounding spaces
                    int idx = -1;
                    // For example, with mStyles [Rock, Jazz] and genres [" jazz "], idx becomes 1;
                    // the labelled break leaves both loops at once.
                    outer:
                    for (int i = 0; i < activity.mStyles.size(); i++) {
                        String genre = activity.mStyles.get(i).toLowerCase().trim();

                        for (String candidateGenre : genres) {
                            candidateGenre = candidateGenre.toLowerCase().trim();
                            if (candidateGenre.equals(genre)) {
                                idx = i;
                                break outer;
                            }
                        }
                    }
                    // A matching style is set by its index; otherwise the release's first genre is
                    // used as written. Only when the release has no genres at all are stored
                    // genres for the artist offered.
                    if (idx == -1) {
                        if (genres.isEmpty()) {
                            DiscoRepository repository = activity.mDiscoRepository;
                            List<String> discogsGenres = new ArrayList<>();
                            try {
                                // get() blocks this thread until the artist's genre lookup
                                // finishes. On interruption or a failed task discogsGenres stays
                                // the empty list, so no dialog is shown.
                                ExecutorService executor = Executors.newSingleThreadExecutor();
                                discogsGenres = (List<String>) executor.submit(new DiscoRepository.GenreLookupTask(repository.dao, artist)).get();
                                executor.shutdown();
                            } catch (InterruptedException e) {
                                // lookup failed: no genres to offer
                            } catch (ExecutionException e) {
                                // lookup failed: no genres to offer
                            }

                            String[] options = discogsGenres.toArray(new String[0]);

                            // An empty lookup result posts nothing, leaving the style field as it
                            // was.
                            if (options.length > 0) {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                TextView textView = new TextView(activity);
                                String messageToShow = activity.getString(R.string.no_musicbrainz_genre_found, artist);
                                int color = ContextColors.getColor(activity, android.R.color.black);
                                textView.setTextColor(color);
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                                textView.setTypeface(Typeface.DEFAULT_BOLD);
                                // -2 is WRAP_CONTENT for both width and height.
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                                layoutParams.setMargins(0, 20, 0, 0);
                                textView.setPadding(0, 30, 0, 30);
                                textView.setLayoutParams(layoutParams);
                                textView.setText(messageToShow);
                                textView.setGravity(Gravity.CENTER);
                                // A custom title view, the items with their listener, and no item
                                // preselected (-1).
                                builder.setCustomTitle(textView);
                                // The listener gets the same options array, so a clicked index
                                // maps straight to its label.
                                GenreChoiceListener clickListener = new GenreChoiceListener(DiscogsReleaseCallback.this, options);
                                builder.setSingleChoiceItems(options, -1, clickListener);
                                // OK dismisses the dialog through a posted DismissDialogRunnable.
                                builder.setPositiveButton(activity.getString(R.string.ok_label), new DismissDialogClick(DiscogsReleaseCallback.this));
                                // The dialog is created and shown on the main thread (a Dialog gets
                                // its Handler when it is created).
                                activity.mHandler.post(() -> new ShowDialogRunnable(builder.create()).run());
                            }
                        } else {
                            // genres is non-empty in this branch, so SetFirstGenreRunnable can
                            // read index 0.
                            activity.mHandler.post(new SetFirstGenreRunnable(DiscogsReleaseCallback.this, genres));
                        }

                    } else {
                        activity.mHandler.post(new SetGenreRunnable(DiscogsReleaseCallback.this, idx));
                    }

                    // Tracks missing a position, title or duration are skipped. i is still each
                    // track's index in the full list, and AppendTrackRunnable compares it with
                    // tracks.size() to decide the trailing newline.
                    for (int i = 0; i < tracks.size(); i++) {
                        Track track = tracks.get(i);
                        if (track != null && track.getmPosition() != null && track.getmTitle() != null && track.getmDuration() != null) {
                            String position = track.getmPosition();
                            String trackTitle = track.getmTitle();
                            String duration = track.getmDuration();
                            activity.mHandler.post(new AppendTrackRunnable(DiscogsReleaseCallback.this, position, trackTitle, duration, i, tracks));
                        }
                    }

                    List<Image> images = release.getmImages();
                    // mImagesUri is replaced on every response, so URLs from an earlier release do
                    // not carry over.
                    activity.mImagesUri = new ArrayList<>();
                    if (images != null && !images.isEmpty()) {
                        // URLs are added in the release's image order.
                        for (Image image : images)
                            activity.mImagesUri.add(image.getmUri());

                        // The adapter is built here and is attached to the slider only when
                        // SliderAdapterTask runs.
                        ImageSliderAdapter adapter = new ImageSliderAdapter(activity.mImagesUri);

                        activity.mHandler.post(new SliderAdapterTask(DiscogsReleaseCallback.this, adapter));
                    } else {
                        // A null or empty image list hides the slider and shows the
                        // image-not-found toast.
                        activity.mHandler.post(new ImageNotFoundTask(DiscogsReleaseCallback.this));
                    }
                } else {
                    // A successful response with no body gets the same info error toast.
                    activity.mHandler.post(new EmptyBodyToast(DiscogsReleaseCallback.this));
                }
            } catch(Exception e){
                FirebaseCrashlytics.getInstance().recordException(e);
                activity.mHandler.post(new BodyErrorToast(DiscogsReleaseCallback.this));
            }
        } else {
            // An unsuccessful response is closed without reading its body and then reported with
            // the response error toast.
            response.close();
            activity.mHandler.post(new ResponseErrorToast(DiscogsReleaseCallback.this));
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A call that ends in an IOException only posts the network error toast; no field is
        // changed.
        activity.mHandler.post(new NetworkErrorToast(DiscogsReleaseCallback.this));
    }
}
