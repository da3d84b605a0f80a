// Stand-in for the Preconditions inside Play Billing, under the name its caller uses.
package playbilling;

public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
