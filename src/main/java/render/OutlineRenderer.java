/*
 * Draws indicator dots either filled or outlined. The base paint fills the selected dot, and a
 * separate stroke paint outlines the others.
 */
package render;

import android.graphics.Canvas;
import android.graphics.Paint;

import drawing.BaseRenderer;

public final class OutlineRenderer extends BaseRenderer {
    public Paint strokePaint;

    public OutlineRenderer(Paint p, indicator.IndicatorConfig settings) {
        super(p, settings, 20);

        // The outline width is read from settings only here, so later changes to strokeWidth do
        // not reach this paint.
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(settings.strokeWidth);
    }

    /**
     * The selected dot is filled in primaryColor; every other dot is outlined in secondaryColor.
     */
    public final void draw(Canvas c, int position, int x, int y) {
        final indicator.IndicatorConfig settings = (indicator.IndicatorConfig) config;
        if (position == settings.centerPosition) {
            ((Paint) paint).setColor(settings.primaryColor);
            c.drawCircle(x, y, settings.radius, (Paint) paint);
        }
        else {
            strokePaint.setColor(settings.secondaryColor);
            c.drawCircle(x, y, settings.radius, strokePaint);
        }
    }
}
