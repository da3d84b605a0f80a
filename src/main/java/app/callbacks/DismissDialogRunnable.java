/*
 * Dismisses the dialog it holds when run; DismissDialogClick posts it.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class DismissDialogRunnable implements Runnable {
    public final DialogInterface dialog;

    public DismissDialogRunnable(DialogInterface dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.dismiss();
    }
}
