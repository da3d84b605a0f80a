/*
 * Hides the image slider and shows the short cd_image_not_found toast; it is posted when the
 * release has no images and is the counterpart of SliderAdapterTask.
 */
package app.callbacks;

import android.view.View;

import it.syvator.collezionecd.R;

public final class ImageNotFoundTask implements Runnable {
    public final DiscogsReleaseCallback owner;

    public ImageNotFoundTask(DiscogsReleaseCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.activity.mImageSlider.setVisibility(View.GONE);
        android.widget.Toast.makeText(this.owner.activity, this.owner.activity.getString(R.string.cd_image_not_found), android.widget.Toast.LENGTH_SHORT).show();
    }
}
