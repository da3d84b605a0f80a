// Stand-in for Firestore's Preconditions.
package com.google.firebase.firestore.util;

public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
