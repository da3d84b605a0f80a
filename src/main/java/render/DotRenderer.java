/*
 * Draws one indicator dot as a filled circle. Its color, and in the scale mode also its radius,
 * depend on where the dot sits relative to the configured left, center and right positions. Mode 0
 * expects a ColorMarker and every other mode a ScaleMarker; a marker of the wrong type draws
 * nothing. The paint and config come from BaseRenderer and are cast to Paint and IndicatorConfig
 * on each call.
 */
package render;

import android.graphics.Canvas;
import android.graphics.Paint;

import drawing.BaseRenderer;

public final class DotRenderer extends BaseRenderer {
    /**
     * 0 selects color-only drawing; every other value selects color and radius.
     */
    public final int mode;

    public DotRenderer(Paint p, indicator.IndicatorConfig settings, int mode) {
        super(p, settings, 20);
        this.mode = mode;
    }

    public final void draw(Canvas c, model.Marker marker, int position, int x, int y) {
        switch (mode) {
            case 0: {
                if (!(marker instanceof markers.ColorMarker))
                    return;
                final markers.ColorMarker doubleMarker = (markers.ColorMarker) marker;
                final indicator.IndicatorConfig settings = (indicator.IndicatorConfig) config;
                final float radius = settings.radius;
                int color = settings.primaryColor;
                final int center = settings.centerPosition;
                final int left = settings.leftPosition;
                final int right = settings.rightPosition;

                // When mirrored, the first marker color goes to leftPosition and the second to
                // centerPosition; otherwise they go to centerPosition and rightPosition. Any other
                // position keeps primaryColor. For example, unmirrored with center 2 and right 3,
                // position 3 draws in secondColor.
                if (settings.mirrored) {
                    if (position == left) {
                        color = doubleMarker.firstColor;
                    }
                    else if (position == center) {
                        color = doubleMarker.secondColor;
                    }
                }
                else {
                    if (position == center) {
                        color = doubleMarker.firstColor;
                    }
                    else if (position == right) {
                        color = doubleMarker.secondColor;
                    }
                }
                ((Paint) paint).setColor(color);
                c.drawCircle(x, y, radius, (Paint) paint);
                break;
            }
            default: {
                if (!(marker instanceof markers.ScaleMarker))
                    return;
                final markers.ScaleMarker doubleMarker = (markers.ScaleMarker) marker;
                final indicator.IndicatorConfig settings = (indicator.IndicatorConfig) config;
                float radius = settings.radius;
                int color = settings.primaryColor;
                final int center = settings.centerPosition;
                final int left = settings.leftPosition;
                final int right = settings.rightPosition;

                // Uses the same placement as mode 0, but the radius switches together with the
                // color. Other positions use settings.radius and primaryColor.
                if (settings.mirrored) {
                    if (position == left) {
                        radius = doubleMarker.firstRadius;
                        color = doubleMarker.firstColor;
                    }
                    else if (position == center) {
                        radius = doubleMarker.secondRadius;
                        color = doubleMarker.secondColor;
                    }
                }
                else {
                    if (position == center) {
                        radius = doubleMarker.firstRadius;
                        color = doubleMarker.firstColor;
                    }
                    else if (position == right) {
                        radius = doubleMarker.secondRadius;
                        color = doubleMarker.secondColor;
                    }
                }
                ((Paint) paint).setColor(color);
                c.drawCircle(x, y, radius, (Paint) paint);
                break;
            }
        }
    }
}
