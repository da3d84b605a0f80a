package it.syvator.collezionecd;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/** Starts Fresco before any screen inflates a SimpleDraweeView; its native code is left out. */
public class CollezioneCdApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any layout with a SimpleDraweeView is inflated. Null configs take
        // Fresco's defaults, and false turns native code off.
        Fresco.initialize(this, null, null, false);
    }
}
