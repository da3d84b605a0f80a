/*
 * Shows an already built AlertDialog when run; it is posted so the dialog appears on mHandler's
 * thread.
 */
package app.callbacks;

import androidx.appcompat.app.AlertDialog;

public final class ShowDialogRunnable implements Runnable {
    public final AlertDialog dialog;

    public ShowDialogRunnable(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.show();
    }
}
