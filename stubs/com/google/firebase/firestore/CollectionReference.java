// Stand-in for Firestore's CollectionReference.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.model.DocumentKey;

public class CollectionReference {

    private final FirebaseFirestore firestore;
    private final String path;

    public CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public DocumentReference document(String documentId) {
        // Unlike Firestore, a null or empty id is not rejected.
        return new DocumentReference(firestore, new DocumentKey(path + "/" + documentId));
    }

    public Task<QuerySnapshot> get() {
        return firestore.client.query(path);
    }
}
