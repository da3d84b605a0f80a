/*
 * Draws each indicator dot as an anti-aliased circle outline with its own stroke paint; draw never
 * uses the base paint from BaseRenderer.
 */
package render;

import android.graphics.Canvas;
import android.graphics.Paint;

import drawing.BaseRenderer;

public final class RingRenderer extends BaseRenderer {
    public Paint ringPaint;

    public RingRenderer(Paint p, indicator.IndicatorConfig settings) {
        super(p, settings, 20);

        ringPaint = new Paint();
        // No stroke width is set, so the ring uses Paint's default width of zero, which Android
        // draws as a hairline.
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);
    }

    /**
     * Every dot is a ring: the selected one in primaryColor, the others in secondaryColor.
     */
    public final void draw(Canvas c, int position, int x, int y) {
        final indicator.IndicatorConfig settings = (indicator.IndicatorConfig) config;
        ringPaint.setColor(position == settings.centerPosition ? settings.primaryColor : settings.secondaryColor);
        c.drawCircle(x, y, settings.radius, ringPaint);
    }
}
