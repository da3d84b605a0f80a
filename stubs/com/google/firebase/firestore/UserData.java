// Stand-in for Firestore's UserData; ParsedSetData holds the values to write and whether they merge,
// and toMutation() makes the write to one document.
package com.google.firebase.firestore;

import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.model.mutation.Precondition;

import java.util.Map;

public final class UserData {

    private UserData() {
    }

    public static class ParsedSetData {

        private final Map<String, Object> values;
        private final boolean merge;

        public ParsedSetData(Map<String, Object> values, boolean merge) {
            this.values = values;
            this.merge = merge;
        }

        public FirestoreClient.Mutation toMutation(DocumentKey key, Precondition precondition) {
            return new FirestoreClient.Mutation(key, values, merge);
        }
    }
}
