// Stand-in for Firestore's DocumentSnapshot: key is the document's key, get(field, type) a field's
// value (null when the document or the field is missing).
package com.google.firebase.firestore;

import com.google.firebase.firestore.model.DocumentKey;

import java.util.Map;

public class DocumentSnapshot {

    public final DocumentKey key;
    final Map<String, Object> data;

    public DocumentSnapshot(DocumentKey key, Map<String, Object> data) {
        this.key = key;
        this.data = data;
    }

    public <T> T get(String field, Class<T> type) {
        Object value = data == null ? null : data.get(field);
        // Stored Longs fail for Integer.class; Firestore converts.
        if (value != null && !type.isInstance(value)) {
            throw new RuntimeException("Field '" + field + "' is not a " + type.getName());
        }
        return type.cast(value);
    }
}
