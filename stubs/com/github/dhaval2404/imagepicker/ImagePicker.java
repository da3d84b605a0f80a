// Stand-in for the image picker library (com.github.dhaval2404:imagepicker), which can't be had here:
// it asks the system for an image and the Activity gets it back in onActivityResult as from the picker
// (RESULT_OK with the image Uri as data). It does not crop.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder crop(float x, float y) {
            return this;
        }

        /**
         * Gallery only here; the library also offers the camera.
         */
        public void start(int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
