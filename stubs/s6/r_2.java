// Stand-in for Firestore's WriteBatch under the short names its callers use (in s6, where the shrunk
// build put it): e() delete, h() set (replacing the document), c() commit, which writes them all at once.
package s6;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.a_2;

import java.util.ArrayList;
import java.util.List;

import ca.LocalStore;

public class r_2 {

    private final FirebaseFirestore firestore;
    private final List<LocalStore.Write> writes = new ArrayList<>();

    public r_2(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public r_2 e(a_2 document) {
        writes.add(new LocalStore.Write(document.a, null, false));
        return this;
    }

    public r_2 h(a_2 document, Object data) {
        writes.add(firestore.g.e(data).p(document.a, ia.l_2.c));
        return this;
    }

    public Task<Void> c() {
        return firestore.i.d(new ArrayList<>(writes));
    }
}
