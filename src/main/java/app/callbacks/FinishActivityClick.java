package app.callbacks;

import android.app.Activity;
import android.view.View;

/**
 * Click listener of a screen's back arrow: it closes the screen.
 */
public final class FinishActivityClick implements View.OnClickListener {
    private final Activity activity;

    public FinishActivityClick(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Closing returns to whatever screen lies below in the back stack.
        activity.finish();
    }
}
