package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Colours and drawables of the app's resources, as the running theme gives them. */
public final class ContextColors {

    private ContextColors() {
    }

    public static int getColor(Context context, int colorId) {
        // The context's theme resolves theme-dependent colours. An unknown id throws
        // Resources.NotFoundException.
        return ContextCompat.getColor(context, colorId);
    }

    public static final class Drawables {

        private Drawables() {
        }

        public static Drawable getDrawable(Context context, int drawableId) {
            // Themed drawables need a themed context, such as an activity, not the application.
            return ContextCompat.getDrawable(context, drawableId);
        }
    }
}
