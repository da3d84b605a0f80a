package a8;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Click listener of the "rate the app" button: it opens the app's page in the store. The second
 * argument of the constructor tells which listener of the build is meant; InfoActivity's is 2.
 */
public final class c_2 implements View.OnClickListener {
    private final Activity activity;

    public c_2(Activity activity, int which) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
