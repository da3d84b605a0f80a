package render;

import android.graphics.Paint;
import android.graphics.RectF;

import drawing.BaseRenderer;

public class RectRenderer extends BaseRenderer {
    public RectF bounds;

    public RectRenderer(Paint p, indicator.IndicatorConfig settings) {
        super(p, settings, 20);
        // One RectF is reused, and every draw overwrites it, so it holds only the last bounds.
        bounds = new RectF();
    }
}
