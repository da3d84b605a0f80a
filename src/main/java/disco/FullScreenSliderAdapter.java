/*
 * Feeds the full-screen image slider: one page per string in the list, each parsed as a Uri and
 * handed to a Fresco SimpleDraweeView, which loads and shows it.
 */
package disco;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

import it.syvator.collezionecd.R;

/**
 * The full-screen pages of FullScreenActivity: one whole image per page, no click.
 */
public class FullScreenSliderAdapter extends SliderViewAdapter<FullScreenSliderAdapter.FullScreenViewHolder> {

    private final List<String> imagesUri;

    public FullScreenSliderAdapter(List<String> imagesUri) {
        // Keeps the caller's list itself; the page count follows its size each time getCount is
        // asked.
        this.imagesUri = imagesUri;
    }

    @Override
    public int getCount() {
        return imagesUri.size();
    }

    @Override
    public FullScreenViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FullScreenViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_item_fullscreen, parent, false));
    }

    @Override
    public void onBindViewHolder(FullScreenViewHolder viewHolder, int position) {
        // Uri.parse takes the string as it is, so a picked image's content URI and a web address
        // both reach the view unchanged.
        viewHolder.image.setImageURI(Uri.parse(imagesUri.get(position)));
    }

    public static class FullScreenViewHolder extends SliderViewAdapter.ViewHolder {
        public final SimpleDraweeView image;

        public FullScreenViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.slider_image);
        }
    }
}
