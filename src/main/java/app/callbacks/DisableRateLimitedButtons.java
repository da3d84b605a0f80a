/*
 * Disables the previous and next buttons and shows the request_remaining_label warning when the
 * rate-limit header reports few requests left.
 */
package app.callbacks;

import it.syvator.collezionecd.R;

public final class DisableRateLimitedButtons implements Runnable {
    public final DiscogsReleaseCallback owner;

    public DisableRateLimitedButtons(DiscogsReleaseCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.activity.mPrevButton.setEnabled(false);
        this.owner.activity.mNextButton.setEnabled(false);
        this.owner.activity.showWarningDialog(R.string.request_remaining_label);
    }
}
