// Stand-in for the image slider's worm animation value (not served here): where the bar between
// the old and the new selection starts and ends, and how thick it is.
package markers;

import model.Marker;

public class SpanMarker implements Marker {
    public int start;
    public int end;
    public int thickness;
}
