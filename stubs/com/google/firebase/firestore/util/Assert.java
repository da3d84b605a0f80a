// Stand-in for Firestore's assertion helper.
package com.google.firebase.firestore.util;

public final class Assert {

    private Assert() {
    }

    public static void hardAssert(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError("INTERNAL ASSERTION FAILED: " + message);
        }
    }
}
