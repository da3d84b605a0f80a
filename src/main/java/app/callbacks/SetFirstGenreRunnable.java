/*
 * Copies the release's first genre, as written, into the style input; it is used when no activity
 * style matches and the list has at least one entry.
 */
package app.callbacks;

import java.util.List;

public class SetFirstGenreRunnable implements Runnable {

	public final DiscogsReleaseCallback owner;
	public final List genres;

	public SetFirstGenreRunnable(DiscogsReleaseCallback owner, List genres) {
		this.owner = owner;
		this.genres = genres;
	}

	@Override
	public void run() {
		this.owner.activity.mStyleInput.setText((CharSequence) this.genres.get(0));
	}
}
