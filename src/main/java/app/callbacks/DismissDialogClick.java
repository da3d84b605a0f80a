/*
 * Positive-button listener for the genre dialog; it posts a DismissDialogRunnable to mHandler
 * rather than dismissing inside the click.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class DismissDialogClick implements DialogInterface.OnClickListener {
    public final DiscogsReleaseCallback owner;

    public DismissDialogClick(DiscogsReleaseCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.activity.mHandler.post(new DismissDialogRunnable(dialog));
    }
}
