/*
 * Opens a full-screen image slider. It hides the title and status bar, turns the navigation bar
 * black, and fills the slider from a list of image URIs that the caller packs into one string
 * extra. If the extra is absent it only shows an error toast. The slider then stays empty and the
 * activity stays open until the toolbar's back arrow finishes it.
 */
package it.syvator.collezionecd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.smarteist.autoimageslider.SliderView;

import java.util.List;

import converters.StringListConverter;
import disco.FullScreenSliderAdapter;
import it.syvator.collezionecd.R;

public class FullScreenActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, so these calls
        // keep their place ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.nero));

        setContentView(R.layout.activity_full_screen);

        Toolbar toolbarFullScreen = findViewById(R.id.fullscreen_toolbar);
        toolbarFullScreen.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
        toolbarFullScreen.setTitle("");
        setSupportActionBar(toolbarFullScreen);
        toolbarFullScreen.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SliderView sliderView = findViewById(R.id.images_slider);

        Intent intent = getIntent();

        if (intent.hasExtra("it.syvator.collezionecd.EXTRA_IMAGES_URI")) {

            // The URIs travel as one string extra and are turned back into a list by
            // StringListConverter before they reach the adapter.
            List<String> list = StringListConverter.stringToList(intent.getStringExtra("it.syvator.collezionecd.EXTRA_IMAGES_URI"));
            FullScreenSliderAdapter adapterSlider = new FullScreenSliderAdapter(list);
            sliderView.setSliderAdapter(adapterSlider);

        } else {
            Toast toast = Toast.makeText(this, getString(R.string.error_fullscreen), Toast.LENGTH_SHORT);
            toast.show();
        }

    }
}
