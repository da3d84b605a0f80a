// Part of the Firestore stand-in: the documents, kept in memory by path (a document's sub-collections
// are documents of their own, so they outlive a set or a delete of it). write() writes a list of
// writes at once. Tasks end at once; their listeners hear of it on the main thread.
package com.google.firebase.firestore.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskImpl;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.model.DocumentKey;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class FirestoreClient {

    /** One write to one document: a set (that may merge) or, with no data, a delete. */
    public static final class Mutation {
        final DocumentKey key;
        final Map<String, Object> data;
        final boolean merge;

        public Mutation(DocumentKey key, Map<String, Object> data, boolean merge) {
            this.key = key;
            this.data = data;
            this.merge = merge;
        }
    }

    private final Map<String, Map<String, Object>> documents = new TreeMap<>();

    public Task<Void> write(List<Mutation> writes) {
        synchronized (this) {
            for (Mutation write : writes) {
                Map<String, Object> old = documents.get(write.key.pathString);
                if (write.data == null) {
                    documents.remove(write.key.pathString);
                } else if (write.merge && old != null) {
                    // Shallow: a nested map replaces the stored one, where a Firestore merge keeps
                    // its other keys.
                    old.putAll(write.data);
                } else {
                    documents.put(write.key.pathString, new LinkedHashMap<>(write.data));
                }
            }
        }
        TaskImpl<Void> task = new TaskImpl<>();
        task.setResult(null);
        return task;
    }

    public synchronized Task<DocumentSnapshot> get(DocumentKey key) {
        Map<String, Object> data = documents.get(key.pathString);
        TaskImpl<DocumentSnapshot> task = new TaskImpl<>();
        task.setResult(new DocumentSnapshot(key, data == null ? null : new LinkedHashMap<>(data)));
        return task;
    }

    public synchronized Task<QuerySnapshot> query(String collectionPath) {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : documents.entrySet()) {
            DocumentKey key = new DocumentKey(document.getKey());
            if (key.parent().equals(collectionPath)) {
                found.add(new QueryDocumentSnapshot(key, new LinkedHashMap<>(document.getValue())));
            }
        }
        TaskImpl<QuerySnapshot> task = new TaskImpl<>();
        task.setResult(new QuerySnapshot(found));
        return task;
    }
}
