// Stand-in for Firestore's assertion helper under its short names (r = hardAssert).
package z8;

public final class a_2 {

    private a_2() {
    }

    public static void r(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError("INTERNAL ASSERTION FAILED: " + message);
        }
    }
}
