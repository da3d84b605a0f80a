// Stand-in for Firestore's CollectionReference under its short names: c() document, a() get.
package ca;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.a_2;

import com.google.android.gms.tasks.Task;

public class b_2 {

    private final FirebaseFirestore firestore;
    private final String path;

    public b_2(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public a_2 c(String documentId) {
        return new a_2(firestore, new DocumentKey(path + "/" + documentId));
    }

    public Task<p_2> a() {
        return firestore.i.query(path);
    }
}
