// Stand-in for Cloud Firestore, which can't be had here: a small document store kept in memory on this
// machine (ca.LocalStore), under the short names its callers use: d() getInstance, a() batch,
// b() the collection of the users (the shrunk build had folded its name into this call), g the
// reader of the data to write, i the client that writes it.
package com.google.firebase.firestore;

import ca.DataReader;
import ca.LocalStore;
import s6.r_2;

public class FirebaseFirestore {

    /** The top-level collection: one document per user, named by the user's id. */
    private static final String USERS_COLLECTION = "users";

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public final DataReader g = new DataReader();
    public final LocalStore i = new LocalStore();

    public static FirebaseFirestore d() {
        return INSTANCE;
    }

    public ca.b_2 b() {
        return new ca.b_2(this, USERS_COLLECTION);
    }

    public r_2 a() {
        return new r_2(this);
    }
}
