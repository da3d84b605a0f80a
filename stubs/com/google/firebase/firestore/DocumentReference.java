// Stand-in for Firestore's DocumentReference: key is the document's key, firestore its Firestore;
// discsCollection() its collection of discs (the shrunk build had folded that name into this call).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.model.DocumentKey;

public class DocumentReference {

    /** The sub-collection of a user's document that holds the backed-up discs. */
    private static final String DISCS_COLLECTION = "dischi";

    public final DocumentKey key;
    public final FirebaseFirestore firestore;

    public DocumentReference(FirebaseFirestore firestore, DocumentKey key) {
        this.key = key;
        this.firestore = firestore;
    }

    public CollectionReference discsCollection() {
        return new CollectionReference(firestore, key.pathString + "/" + DISCS_COLLECTION);
    }

    public Task<DocumentSnapshot> get() {
        return firestore.client.get(key);
    }
}
