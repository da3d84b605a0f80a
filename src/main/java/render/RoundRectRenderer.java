/*
 * Replaces RectRenderer's drawing with a dot in secondaryColor at (x, y) followed by the marker's
 * span as a rounded bar in primaryColor. It reuses the inherited bounds rectangle on each call.
 */
package render;

import android.graphics.Canvas;
import android.graphics.Paint;

import markers.SpanMarker;

public final class RoundRectRenderer extends RectRenderer {
    public RoundRectRenderer(Paint p, indicator.IndicatorConfig settings) {
        super(p, settings);
    }

    public final void draw(Canvas c, model.Marker marker, int x, int y) {
        if (!(marker instanceof SpanMarker))
            return;
        final SpanMarker sampleMarker = (SpanMarker) marker;
        final int startX = sampleMarker.start;
        final int endX   = sampleMarker.end;
        // The bar's thickness comes from the marker, not from the dot radius. Integer halving
        // drops odd pixels, so thickness 7 gives cy 3 and a bar 6 tall.
        final int cy     = sampleMarker.thickness / 2;

        final int radius = ((indicator.IndicatorConfig) config).radius;
        final int pcolor = ((indicator.IndicatorConfig) config).secondaryColor;
        final int ocolor = ((indicator.IndicatorConfig) config).primaryColor;
        if (((indicator.IndicatorConfig) config).getOrientation() == indicator.Orientation.HORIZONTAL) {
            // A horizontal span runs from start to end along x and is centered on y. A vertical
            // span uses start and end as top and bottom and is centered on x.
            bounds.left   = startX;
            bounds.right  = endX;
            bounds.top    = y - cy;
            bounds.bottom = y + cy;
        }
        else {
            bounds.left   = x - cy;
            bounds.right  = x + cy;
            bounds.top    = startX;
            bounds.bottom = endX;
        }

        ((Paint) paint).setColor(pcolor);
        c.drawCircle(x, y, radius, (Paint) paint);

        ((Paint) paint).setColor(ocolor);
        c.drawRoundRect(bounds, radius, radius, (Paint) paint);
    }
}
