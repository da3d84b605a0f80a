// Stand-in for the image slider's colour animation value (not served here): the colours of the two
// dots that change places in the selection.
package markers;

import model.Marker;

public class ColorMarker implements Marker {
    public int firstColor;
    public int secondColor;
}
