// Stand-in for Cloud Firestore, which can't be had here: a small document store kept in memory on this
// machine (core.FirestoreClient). usersCollection() is the collection of the users (the shrunk build
// had folded its name into this call); userDataReader reads the data to write, client writes it.
package com.google.firebase.firestore;

import com.google.firebase.firestore.core.FirestoreClient;

public class FirebaseFirestore {

    /** The top-level collection: one document per user, named by the user's id. */
    private static final String USERS_COLLECTION = "users";

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public final UserDataReader userDataReader = new UserDataReader();
    public final FirestoreClient client = new FirestoreClient();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference usersCollection() {
        return new CollectionReference(this, USERS_COLLECTION);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }
}
