// Stand-in for the image slider's page-indicator settings (not served here): sizes, colours, the
// selected, selecting and last selected positions, and the orientation, as the renderers read them.
package indicator;

public class IndicatorConfig {
    public int radius;
    public int strokeWidth;
    public int primaryColor;
    public int secondaryColor;
    /** the selected position */
    public int centerPosition;
    /** the position being selected */
    public int leftPosition;
    /** the position selected before */
    public int rightPosition;
    /** the selection is being dragged (interactive), so left and center take the marker values */
    public boolean mirrored;
    public Orientation orientation = Orientation.HORIZONTAL;

    public Orientation getOrientation() {
        return orientation;
    }
}
