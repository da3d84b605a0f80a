/*
 * Appends one track line to the track input, formatted as "position - title (duration)". The
 * position prefix or the parenthesised duration is left out when that string is empty.
 */
package app.callbacks;

import java.util.List;

public final class AppendTrackRunnable implements Runnable {
    public final String position;
    public final String title;
    public final String duration;
    public final int index;
    public final List tracks;
    public final DiscogsReleaseCallback owner;

    public AppendTrackRunnable(DiscogsReleaseCallback owner, String position, String title, String duration, int index, List tracks) {
        this.owner = owner;
        this.position = position;
        this.title = title;
        this.duration = duration;
        this.index = index;
        this.tracks = tracks;
    }

    @Override
    public final void run() {
        // isEmpty needs non-null strings; the caller posts this only for tracks whose three fields
        // are all non-null.
        if (!this.position.isEmpty()) {
            this.owner.activity.mTrackInput.append(this.position + " - ");
        }
        this.owner.activity.mTrackInput.append(this.title);
        if (!this.duration.isEmpty()) {
            this.owner.activity.mTrackInput.append(" (" + this.duration + ")");
        }
        // A newline follows each track except the one at the last index of the full list. With 3
        // tracks, indexes 0 and 1 end in a newline and index 2 does not.
        if (this.index != this.tracks.size() - 1) {
            this.owner.activity.mTrackInput.append("\n");
        }
    }
}
