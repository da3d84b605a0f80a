package t7;

import android.app.Activity;
import android.view.View;

/**
 * Click listener of a screen's back arrow: it closes the screen. The second argument of the
 * constructor tells which listener of the build is meant; InfoActivity's back arrow is 2.
 */
public final class a_2 implements View.OnClickListener {
    private final Activity activity;

    public a_2(Activity activity, int which) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
