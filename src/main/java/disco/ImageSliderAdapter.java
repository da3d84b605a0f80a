package disco;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.smarteist.autoimageslider.SliderViewAdapter;

import java.io.IOException;
import java.util.List;

import converters.StringListConverter;
import it.syvator.collezionecd.R;
import it.syvator.collezionecd.activity.FullScreenActivity;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One page per image of a disco (a picked image's content URI or a Discogs image URL). Tapping an
 * image opens all of them full screen.
 */
public class ImageSliderAdapter extends SliderViewAdapter<ImageSliderAdapter.SliderViewHolder> {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final List<String> imagesUri;

    public ImageSliderAdapter(List<String> imagesUri) {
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
        showImage(viewHolder.image, imagesUri.get(position));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), FullScreenActivity.class);
                intent.putExtra("it.syvator.collezionecd.EXTRA_IMAGES_URI", StringListConverter.listToString(imagesUri));
                view.getContext().startActivity(intent);
            }
        });
    }

    /** Shows a local image at once; an http(s) image is downloaded first and shown when it arrives. */
    static void showImage(ImageView imageView, String uri) {
        if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
            imageView.setImageURI(Uri.parse(uri));
            return;
        }
        CLIENT.newCall(new Request.Builder().url(uri).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // the page stays empty
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        byte[] bytes = body.bytes();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        imageView.post(() -> imageView.setImageBitmap(bitmap));
                    }
                }
            }
        });
    }

    public static class SliderViewHolder extends SliderViewAdapter.ViewHolder {
        public final ImageView image;

        public SliderViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.slider_image);
        }
    }
}
