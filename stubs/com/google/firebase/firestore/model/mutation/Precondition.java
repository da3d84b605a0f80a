// Stand-in for Firestore's write precondition; NONE is the only one its callers use.
package com.google.firebase.firestore.model.mutation;

public final class Precondition {

    public static final Precondition NONE = new Precondition();

    private Precondition() {
    }
}
