/*
 * Draws one indicator dot as a filled circle from a marker and the dot's position. Mode 1 takes a
 * ScaleMarker and sets radius and color as DotRenderer's scale mode does. Every other mode takes a
 * SlideMarker and moves the circle along the indicator axis instead. A marker of the wrong type
 * draws nothing, and the paint and config come from BaseRenderer.
 */
package render;

import android.graphics.Canvas;
import android.graphics.Paint;

import drawing.BaseRenderer;

public final class MarkerRenderer extends BaseRenderer {
    public final int mode;

    public MarkerRenderer(Paint p, indicator.IndicatorConfig settings, int mode) {
        super(p, settings, 20);
        this.mode = mode;
    }

    public final void draw(Canvas c, model.Marker marker, int position, int x, int y) {
        switch (mode) {
            case 1: {
                if (!(marker instanceof markers.ScaleMarker))
                    return;
                final markers.ScaleMarker doubleMarker = (markers.ScaleMarker) marker;
                final indicator.IndicatorConfig settings = (indicator.IndicatorConfig) config;
                float radius = settings.radius;
                int color = settings.primaryColor;
                final int center = settings.centerPosition;
                final int left = settings.leftPosition;
                final int right = settings.rightPosition;

                // When mirrored, the first values go to leftPosition and the second to
                // centerPosition; otherwise they go to centerPosition and rightPosition. Any other
                // position keeps settings.radius and primaryColor.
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
            default: {
                if (!(marker instanceof markers.SlideMarker))
                    return;
                final markers.SlideMarker tripleMarker = (markers.SlideMarker) marker;
                final indicator.IndicatorConfig settings = (indicator.IndicatorConfig) config;
                int pcolor = settings.primaryColor;
                int edgecolor = settings.secondaryColor;
                final int radius = settings.radius;
                final int center = settings.centerPosition;
                final int left = settings.leftPosition;
                final int right = settings.rightPosition;
                int m_center = tripleMarker.firstCoordinate;
                // When mirrored, leftPosition keeps primaryColor at firstCoordinate,
                // centerPosition gets secondaryColor at secondCoordinate, and every other position
                // gets secondaryColor at firstCoordinate. Unmirrored works the same way with
                // rightPosition in place of leftPosition.
                if (settings.mirrored) {
                    if (position != left) {
                        pcolor = edgecolor;
                        if (position == center) {
                            m_center = tripleMarker.secondCoordinate;
                        }
                    }
                }
                else {
                    if (position != right) {
                        pcolor = edgecolor;
                        if (position == center) {
                            m_center = tripleMarker.secondCoordinate;
                        }
                    }
                }
                ((Paint) paint).setColor(pcolor);
                // A horizontal indicator replaces the passed x with the marker coordinate and
                // keeps y; a vertical one keeps x and replaces y. For example, horizontal and
                // mirrored, at the center position with secondCoordinate 40 and y 12, the circle
                // is drawn at (40, 12).
                if (((indicator.IndicatorConfig) config).getOrientation() == indicator.Orientation.HORIZONTAL)
                    c.drawCircle(m_center, y, radius, (Paint) paint);
                else
                    c.drawCircle(x, m_center, radius, (Paint) paint);
                break;
            }
        }
    }
}
