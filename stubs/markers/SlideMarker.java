// Stand-in for the image slider's swap animation value (not served here): the main-axis
// coordinates of the two dots that swap places.
package markers;

import model.Marker;

public class SlideMarker implements Marker {
    public int firstCoordinate;
    public int secondCoordinate;
}
