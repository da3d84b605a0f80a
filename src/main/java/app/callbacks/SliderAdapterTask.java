/*
 * Attaches an adapter of the release's image URLs to the image slider and makes the slider
 * visible, the counterpart of ImageNotFoundTask.
 */
package app.callbacks;

import android.view.View;

import disco.ImageSliderAdapter;

public final class SliderAdapterTask implements Runnable {
    public final DiscogsReleaseCallback owner;
    public final ImageSliderAdapter adapter;

    public SliderAdapterTask(DiscogsReleaseCallback owner, ImageSliderAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        this.owner.activity.mImageSlider.setSliderAdapter(this.adapter);
        this.owner.activity.mImageSlider.setVisibility(View.VISIBLE);
    }
}
