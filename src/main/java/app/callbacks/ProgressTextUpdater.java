/*
 * Runnable that shows a whole-number percentage in the backup screen's progress label; it sets a
 * view's text, so it belongs on the UI thread.
 */
package app.callbacks;

import it.syvator.collezionecd.activity.OnlineBackupActivity;

import java.util.Locale;

public final class ProgressTextUpdater implements Runnable {

    public final OnlineBackupActivity activity;
    public final int percent;

    public ProgressTextUpdater(
            OnlineBackupActivity activity,
            int percent) {

        this.activity = activity;
        this.percent = percent;
    }

    @Override
    public final void run() {
        // %% prints a literal percent sign, so a percent of 42 shows as "42 %".
        String msg = String.format(Locale.getDefault(),
                "%d %%", percent);
        activity.progressText.setText(msg);
    }
}
