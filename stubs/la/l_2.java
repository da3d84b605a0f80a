// Stand-in for Firestore's task helpers (a: the continuation that ends with no result, or with the
// write's failure).
package la;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class l_2 {

    public static final Continuation<Void, Void> a = new Continuation<Void, Void>() {
        @Override
        public Void then(Task<Void> task) throws Exception {
            if (!task.isSuccessful()) {
                throw task.getException();
            }
            return null;
        }
    };

    private l_2() {
    }
}
