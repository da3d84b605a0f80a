// Stand-in for Firestore's QuerySnapshot: the documents of a collection, in the order of their ids
// (snapshot.documents holds them).
package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {

    public static final class ViewSnapshot {
        public final List<QueryDocumentSnapshot> documents;

        ViewSnapshot(List<QueryDocumentSnapshot> documents) {
            this.documents = documents;
        }
    }

    public final ViewSnapshot snapshot;

    public QuerySnapshot(List<QueryDocumentSnapshot> documents) {
        this.snapshot = new ViewSnapshot(documents);
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return snapshot.documents.iterator();
    }
}
