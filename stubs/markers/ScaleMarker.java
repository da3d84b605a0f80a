// Stand-in for the image slider's scale animation value (not served here): colours and radii of
// the two dots that change places in the selection.
package markers;

public class ScaleMarker extends ColorMarker {
    public int firstRadius;
    public int secondRadius;
}
