package render;

import android.graphics.Canvas;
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

    /**
     * Draws the dot in secondaryColor, then the marker's bar from start to end in primaryColor, as
     * thick as the dot and rounded at both ends.
     */
    public void draw(Canvas c, model.Marker marker, int x, int y) {
        if (!(marker instanceof markers.SpanMarker))
            return;
        final markers.SpanMarker span = (markers.SpanMarker) marker;
        final indicator.IndicatorConfig settings = (indicator.IndicatorConfig) config;
        final int radius = settings.radius;
        if (settings.getOrientation() == indicator.Orientation.HORIZONTAL)
            bounds.set(span.start, y - radius, span.end, y + radius);
        else
            bounds.set(x - radius, span.start, x + radius, span.end);

        ((Paint) paint).setColor(settings.secondaryColor);
        c.drawCircle(x, y, radius, (Paint) paint);
        ((Paint) paint).setColor(settings.primaryColor);
        c.drawRoundRect(bounds, radius, radius, (Paint) paint);
    }
}
