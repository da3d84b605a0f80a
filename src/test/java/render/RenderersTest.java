/*
 * Tests the indicator's dot and bar renderers by drawing onto a Canvas subclass that records each
 * drawCircle and drawRoundRect call as a formatted string instead of drawing. A shared
 * IndicatorConfig sets radius 6, stroke width 2, a blue primary and a grey secondary color, and
 * the three named positions 0, 1 and 2. Each test draws a few positions and compares the exact
 * list of calls, so color, radius, style and coordinates are checked together.
 */
package render;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import indicator.IndicatorConfig;
import markers.ColorMarker;
import markers.ScaleMarker;
import markers.SlideMarker;
import markers.SpanMarker;

@RunWith(RobolectricTestRunner.class)
public class RenderersTest {
    private static final int PRIMARY = 0xff0000ff;
    private static final int SECONDARY = 0xffcccccc;

    /** Writes down each circle and round rect it is asked to draw. */
    private static final class RecordingCanvas extends Canvas {
        final List<String> calls = new ArrayList<>();

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            // Coordinates are rounded to whole numbers and the color is printed as eight hex
            // digits, as in circle 10,8 r6 ff0000ff FILL.
            calls.add(String.format(Locale.ROOT, "circle %.0f,%.0f r%.0f %08x %s", cx, cy, radius, paint.getColor(), paint.getStyle()));
        }

        @Override
        public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
            calls.add(String.format(Locale.ROOT, "bar %.0f,%.0f-%.0f,%.0f r%.0f %08x", rect.left, rect.top, rect.right, rect.bottom, rx, paint.getColor()));
        }
    }

    private final RecordingCanvas canvas = new RecordingCanvas();
    private final IndicatorConfig config = new IndicatorConfig();

    @Before
    public void setUp() {
        config.radius = 6;
        config.strokeWidth = 2;
        config.primaryColor = PRIMARY;
        config.secondaryColor = SECONDARY;
        config.leftPosition = 0;
        config.centerPosition = 1;
        config.rightPosition = 2;
    }

    @Test
    public void dotRendererTakesColourAndRadiusFromTheMarker() {
        ColorMarker colors = new ColorMarker();
        colors.firstColor = 0xff111111;
        colors.secondColor = 0xff222222;
        // Built with 0, this renderer draws position 0 in the primary color, position 1 in the
        // marker's firstColor and position 2 in its secondColor, all at the config radius; built
        // with 3, the scale marker's position 1 takes radius 4 and firstColor instead.
        DotRenderer colorDots = new DotRenderer(new Paint(), config, 0);
        for (int position = 0; position < 3; position++) {
            colorDots.draw(canvas, colors, position, 10 + 20 * position, 8);
        }
        ScaleMarker scale = new ScaleMarker();
        scale.firstRadius = 4;
        scale.firstColor = 0xff333333;
        new DotRenderer(new Paint(), config, 3).draw(canvas, scale, 1, 30, 8);

        assertEquals(Arrays.asList("circle 10,8 r6 ff0000ff FILL", "circle 30,8 r6 ff111111 FILL",
                "circle 50,8 r6 ff222222 FILL", "circle 30,8 r4 ff333333 FILL"), canvas.calls);
    }

    @Test
    public void markerRendererSlidesTheSelectedDot() {
        SlideMarker slide = new SlideMarker();
        slide.firstCoordinate = 50;
        slide.secondCoordinate = 30;
        // Built with 2, position 1 draws in the secondary color and position 2 in the primary
        // color, each at the x it is given.
        MarkerRenderer renderer = new MarkerRenderer(new Paint(), config, 2);
        renderer.draw(canvas, slide, 1, 30, 8);
        renderer.draw(canvas, slide, 2, 50, 8);
        // Set before the third renderer is built: vertical and mirrored, it still draws the scale
        // marker at the given point (8,10), with the marker's radius 3 and color.
        config.orientation = indicator.Orientation.VERTICAL;
        config.mirrored = true;
        ScaleMarker scale = new ScaleMarker();
        scale.firstRadius = 3;
        scale.firstColor = 0xff444444;
        new MarkerRenderer(new Paint(), config, 1).draw(canvas, scale, 0, 8, 10);

        assertEquals(Arrays.asList("circle 30,8 r6 ffcccccc FILL", "circle 50,8 r6 ff0000ff FILL",
                "circle 8,10 r3 ff444444 FILL"), canvas.calls);
    }

    @Test
    public void rectRendererDrawsABarAsThickAsTheDot() {
        SpanMarker span = new SpanMarker();
        span.start = 4;
        span.end = 36;
        // The bar runs from the marker's start to its end in x (4 to 36) and one radius either
        // side of y 8 (2 to 14), with corners rounded by the radius; the secondary dot is drawn
        // first.
        new RectRenderer(new Paint(), config).draw(canvas, span, 10, 8);

        assertEquals(Arrays.asList("circle 10,8 r6 ffcccccc FILL", "bar 4,2-36,14 r6 ff0000ff"), canvas.calls);
    }

    @Test
    public void roundRectRendererDrawsAThinBar() {
        SpanMarker span = new SpanMarker();
        span.start = 4;
        span.end = 36;
        // Thickness 7 gives a band three either side of y 8, from 5 to 11, still cornered by the
        // radius.
        span.thickness = 7;
        new RoundRectRenderer(new Paint(), config).draw(canvas, span, 10, 8);

        assertEquals(Arrays.asList("circle 10,8 r6 ffcccccc FILL", "bar 4,5-36,11 r6 ff0000ff"), canvas.calls);
    }

    @Test
    public void outlineRendererFillsOnlyTheSelectedDot() {
        // Position 0 is a grey stroked outline and position 1 a filled primary dot; strokePaint
        // takes the config's stroke width of 2.
        OutlineRenderer renderer = new OutlineRenderer(new Paint(), config);
        renderer.draw(canvas, 0, 10, 8);
        renderer.draw(canvas, 1, 30, 8);

        assertEquals(Arrays.asList("circle 10,8 r6 ffcccccc STROKE", "circle 30,8 r6 ff0000ff FILL"), canvas.calls);
        assertEquals(2f, renderer.strokePaint.getStrokeWidth(), 0f);
    }

    @Test
    public void ringRendererDrawsEveryDotAsARing() {
        // Unlike the outline renderer, the primary dot is a ring as well: both calls are STROKE.
        RingRenderer renderer = new RingRenderer(new Paint(), config);
        renderer.draw(canvas, 0, 10, 8);
        renderer.draw(canvas, 1, 30, 8);

        assertEquals(Arrays.asList("circle 10,8 r6 ffcccccc STROKE", "circle 30,8 r6 ff0000ff STROKE"), canvas.calls);
    }
}
