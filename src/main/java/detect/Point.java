/*
 * An immutable integer coordinate with value equality. Subclasses such as CountedPoint inherit the
 * final equals and hashCode, so their extra fields play no part in them. (3, 5) and (5, 3) share
 * hash 6 but are not equal.
 */
package detect;

public class Point {
    public final int x;
    public final int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Point))
            return false;
        final Point point = (Point) obj;
        return this.x == point.x && this.y == point.y;
    }

    @Override
    public final int hashCode() {
        return x ^ y;
    }

    @Override
    public final String toString() {
        return x+"("+y+")";
    }
}
