/*
 * Provides counting buffers and static helpers for matching bar-width patterns along one scanned
 * line, and extends ZXing's OneDReader to use patternMatchVariance. decrementMin and incrementMax
 * adjust one of four state counts chosen by its sum. isFinderRatio checks the proportions of four
 * counts, and findClosestPattern maps measured widths to a pattern index.
 */
package detect;

import com.google.zxing.NotFoundException;

import com.google.zxing.oned.OneDReader;

public abstract class PatternFinder extends OneDReader {
    public final int[] stateCounts = new int[4];
    public final int[] windowCounts = new int[8];
    public final float[] stateSums  = new float[4];
    public final float[] stateVariances  = new float[4];
    /**
     * This array and patternEnds each have half as many slots as windowCounts, which is four.
     */
    public final int[] patternStarts = new int[windowCounts.length / 2];
    public final int[] patternEnds = new int[windowCounts.length / 2];

    public static void decrementMin(int[] stateCounts, float[] stateSums) {
        // The strict comparison keeps the lowest index on ties. For example, sums {3, 1.5, 1.5, 4}
        // decrement stateCounts[1]. stateSums must be at least as long as stateCounts.
        int fmin = 0;
        float min = stateSums[0];
        for (int i = 1; i < stateCounts.length; i++) {
            if (stateSums[i] < min) {
               fmin = i;
               min  = stateSums[i];
            }
        }
        stateCounts[fmin]--;
    }

    public static void incrementMax(int[] stateCounts, float[] stateSums) {
        // Works like decrementMin but raises the count of the first largest sum.
        int fmax = 0;
        float max = stateSums[0];
        for (int i = 1; i < stateCounts.length; i++) {
            if (stateSums[i] > max) {
                fmax = i;
                max  = stateSums[i];
            }
        }
        stateCounts[fmax]++;
    }

    public static boolean isFinderRatio(int[] stateCounts) {
        // Share of the first two counts in the total must lie within this range
        final float ratio = 0.7916667F;
        final float maxRatio = 0.89285713F;

        final int dark1 = stateCounts[0]+stateCounts[1];
        // For example, counts {10, 10, 2, 2} give 20 / 24 = 0.833, which is inside the range.
        // All-zero counts give 0 / 0, which is NaN and fails the check.
        final float ret = (float) dark1 / (dark1 + stateCounts[2] + stateCounts[3]);

        if (!(ret >= ratio && ret <= maxRatio))
            return false;

        int mmax = Integer.MIN_VALUE;
        int mmin = Integer.MAX_VALUE;
        for (int stateCount : stateCounts) {
            if (stateCount > mmax)
                mmax = stateCount;
            if (stateCount < mmin)
               mmin = stateCount;
        }
        // The largest count must also be under ten times the smallest, so any zero count fails.
        // {10, 10, 2, 2} passes because 10 < 20.
        return mmax < mmin * 10;
    }

    public static int findClosestPattern(int[] counters, int[][] patterns) throws NotFoundException {
        for (int i = 0; i < patterns.length; i++) {
            // Returns the first pattern whose variance is below 0.2, not necessarily the lowest
            // one, and throws NotFoundException when none qualifies.
            final float diff = patternMatchVariance(counters, patterns[i], 0.45f);
            if (diff < 0.2f) {
                return i;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }
}
