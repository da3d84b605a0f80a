// Stand-in for Firestore's QueryDocumentSnapshot.
package com.google.firebase.firestore;

import com.google.firebase.firestore.model.DocumentKey;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {

    public QueryDocumentSnapshot(DocumentKey key, Map<String, Object> data) {
        super(key, data);
    }

    public Map<String, Object> getData() {
        // Returns the held map itself; Firestore builds a new map on each call.
        return data;
    }
}
