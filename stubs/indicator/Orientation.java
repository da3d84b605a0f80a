// Stand-in for the image slider's page-indicator orientation (not served here).
package indicator;

public enum Orientation {
    HORIZONTAL,
    VERTICAL
}
