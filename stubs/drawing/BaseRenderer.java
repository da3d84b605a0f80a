// Stand-in for the image slider's page-indicator drawer base (not served here): it holds the paint
// and the indicator settings that the renderers in render/ draw with.
package drawing;

import android.graphics.Paint;

import indicator.IndicatorConfig;

public abstract class BaseRenderer {
    public final Paint paint;
    public final IndicatorConfig config;

    /**
     * classId is the number the shrunk build passed with every renderer (always 20); it selects
     * nothing.
     */
    public BaseRenderer(Paint paint, IndicatorConfig config, int classId) {
        this.paint = paint;
        this.config = config;
    }
}
