/*
 * Sets the style input to the genre clicked in the choice dialog. idx is the item's position, so
 * genres[idx] is that item's label, and the text is set in a runnable posted to mHandler.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class GenreChoiceListener implements DialogInterface.OnClickListener {
    public final String[] genres;
    public final DiscogsReleaseCallback owner;

    public GenreChoiceListener(DiscogsReleaseCallback owner, String[] genres) {
        this.owner = owner;
        this.genres = genres;
    }

    @Override
    public final void onClick(DialogInterface dialog, int idx) {
        this.owner.activity.mHandler.post(new Runnable() {
            @Override
            public final void run() {
                owner.activity.mStyleInput.setText(genres[idx]);
            }
        });
    }
}
