package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Click listener of the "rate the app" button: it opens the app's page in the store.
 */
public final class RateAppClick implements View.OnClickListener {
    private final Activity activity;

    public RateAppClick(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The package name is read at run time, so the store page always matches the installed
        // app's id.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
