package render;

import android.graphics.Paint;

import drawing.BaseRenderer;

public final class OutlineRenderer extends BaseRenderer {
    public Paint strokePaint;

    public OutlineRenderer(Paint p, indicator.IndicatorConfig settings) {
        super(p, settings, 20);

        // This is a separate paint, so the base paint keeps its own style. The stroke width is
        // read once, here.
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(settings.strokeWidth);
    }
}
