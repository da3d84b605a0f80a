// Stand-in for Firestore's WriteBatch: delete() and set() (replacing the document) gather the writes,
// commit() writes them all at once.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.model.mutation.Precondition;

import java.util.ArrayList;
import java.util.List;

public class WriteBatch {

    private final FirebaseFirestore firestore;
    private final List<FirestoreClient.Mutation> writes = new ArrayList<>();

    public WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch delete(DocumentReference document) {
        writes.add(new FirestoreClient.Mutation(document.key, null, false));
        return this;
    }

    public WriteBatch set(DocumentReference document, Object data) {
        writes.add(firestore.userDataReader.parseSetData(data).toMutation(document.key, Precondition.NONE));
        return this;
    }

    /**
     * Unlike Firestore, which throws once commit() has run, this batch can still be changed and
     * committed again.
     */
    public Task<Void> commit() {
        return firestore.client.write(new ArrayList<>(writes));
    }
}
