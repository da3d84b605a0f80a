/*
 * Records a matched pattern's index and widths, with its start and end stored as two points on the
 * scanned row. Equality and hashing use only the index, so two matches of the same pattern at
 * different places are equal.
 */
package detect;

import com.google.zxing.ResultPoint;

public final class PatternInfo {
    public final int index;
    public final int[] lengths;
    public final ResultPoint[] points;

    public PatternInfo(int index, int[] lengths, int start, int end, int row) {
        this.index = index;
        this.lengths = lengths;
        final float yf = row;
        this.points = new ResultPoint[] { new ResultPoint(start, yf), new ResultPoint(end, yf) };
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PatternInfo))
            return false;
        final PatternInfo other = (PatternInfo) obj;
        return this.index == other.index;
    }

    @Override
    public final int hashCode() {
        return index;
    }
}
