// Stand-in for Firestore's DocumentReference under its short names: a the document's key, b its
// Firestore, a() its collection of discs (the shrunk build had folded that name into this call),
// b() get.
package com.google.firebase.firestore;

import ca.DocumentKey;
import com.google.android.gms.tasks.Task;

public class a_2 {

    /** The sub-collection of a user's document that holds the backed-up discs. */
    private static final String DISCS_COLLECTION = "dischi";

    public final DocumentKey a;
    public final FirebaseFirestore b;

    public a_2(FirebaseFirestore firestore, DocumentKey key) {
        this.a = key;
        this.b = firestore;
    }

    public ca.b_2 a() {
        return new ca.b_2(b, a.path + "/" + DISCS_COLLECTION);
    }

    public Task<ca.f_2> b() {
        return b.i.get(a);
    }
}
