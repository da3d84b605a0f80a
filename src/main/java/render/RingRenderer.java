package render;

import android.graphics.Paint;

import drawing.BaseRenderer;

public final class RingRenderer extends BaseRenderer {
    public Paint ringPaint;

    public RingRenderer(Paint p, indicator.IndicatorConfig settings) {
        super(p, settings, 20);

        // This paint is stroke-only, and no width is set here, so it keeps the Paint default.
        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);
    }
}
