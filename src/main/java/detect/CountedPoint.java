/*
 * A Point that also carries a mutable count and a fixed PatternInfo.
 */
package detect;

public final class CountedPoint extends Point {
    public int count;
    public final PatternInfo info;

    public CountedPoint(int x, int y, PatternInfo info) {
        super(x, y);
        this.info = info;
    }
}
