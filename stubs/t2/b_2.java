// Stand-in for Firestore's Preconditions under its short names (B = checkNotNull).
package t2;

public final class b_2 {

    private b_2() {
    }

    public static <T> T B(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
