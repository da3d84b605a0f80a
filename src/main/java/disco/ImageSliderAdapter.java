/*
 * Feeds an image slider with one page per stored image string, each parsed as a Uri for a
 * SimpleDraweeView. Every page gets a click listener that starts FullScreenActivity with the whole
 * list, packed as JSON text by StringListConverter, so the full-screen screen receives all images
 * rather than only the tapped one.
 */
package disco;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

import converters.StringListConverter;
import it.syvator.collezionecd.R;
import it.syvator.collezionecd.activity.FullScreenActivity;

/**
 * One page per image of a disco (a picked image's content URI or a Discogs image URL, which Fresco
 * loads). Tapping an image opens all of them full screen.
 */
public class ImageSliderAdapter extends SliderViewAdapter<ImageSliderAdapter.SliderViewHolder> {

    private final List<String> imagesUri;

    public ImageSliderAdapter(List<String> imagesUri) {
        // The list is kept as given; its size is the page count.
        this.imagesUri = imagesUri;
    }

    @Override
    public int getCount() {
        return imagesUri.size();
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SliderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SliderViewHolder viewHolder, int position) {
        viewHolder.image.setImageURI(Uri.parse(imagesUri.get(position)));
        // Set at bind time, so every page gets it, including newly created ones; it reads
        // imagesUri when tapped, not when bound.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), FullScreenActivity.class);
                // The extra holds every URI as one JSON array string; the tapped position is not
                // passed.
                intent.putExtra("it.syvator.collezionecd.EXTRA_IMAGES_URI", StringListConverter.listToString(imagesUri));
                view.getContext().startActivity(intent);
            }
        });
    }

    public static class SliderViewHolder extends SliderViewAdapter.ViewHolder {
        public final SimpleDraweeView image;

        public SliderViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.slider_image);
        }
    }
}
