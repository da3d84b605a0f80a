package app.callbacks;

/**
 * index points into activity.mStyles, where the matching loop found it.
 */
public class SetGenreRunnable implements Runnable {

	public final DiscogsReleaseCallback owner;
	public final int index;

	public SetGenreRunnable(DiscogsReleaseCallback owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void run() {
		this.owner.activity.mStyleInput.setText(this.owner.activity.mStyles.get(index));
	}
}
