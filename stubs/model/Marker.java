// Stand-in for the image slider's page-indicator animation value (not served here): what one frame
// of a selection animation hands to a renderer.
package model;

public interface Marker {
}
