/*
 * Checks PatternFinder's two helpers. isFinderRatio accepts 4, 6, 1, 1 and refuses 3, 3, 1, 1.
 * findClosestPattern returns the index of the pattern that a set of counts scales to, and throws
 * NotFoundException when none is close.
 */
package detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.zxing.NotFoundException;

import org.junit.Test;

public class PatternFinderTest {

    /**
     * Two patterns of four widths each; findClosestPattern returns an index into this table.
     */
    private static final int[][] PATTERNS = { {3, 8, 2, 1}, {3, 5, 5, 1} };

    @Test
    public void findsThePatternTheCountsScaleTo() throws NotFoundException {
        assertTrue(PatternFinder.isFinderRatio(new int[] {4, 6, 1, 1}));
        assertFalse(PatternFinder.isFinderRatio(new int[] {3, 3, 1, 1}));

        // the second pattern, twice as wide
        assertEquals(1, PatternFinder.findClosestPattern(new int[] {6, 10, 10, 2}, PATTERNS));
        try {
            // A long last run matches neither pattern.
            PatternFinder.findClosestPattern(new int[] {1, 1, 1, 11}, PATTERNS);
            fail("no pattern matches");
        } catch (NotFoundException expected) {
        }
    }
}
