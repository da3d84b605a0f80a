// Stand-in for Firestore's task helpers (voidErrorTransformer: the continuation that ends with no
// result, or with the write's failure).
package com.google.firebase.firestore.util;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class Util {

    private static final Continuation<Void, Void> VOID_ERROR_TRANSFORMER = new Continuation<Void, Void>() {
        @Override
        public Void then(Task<Void> task) throws Exception {
            if (!task.isSuccessful()) {
                throw task.getException();
            }
            return null;
        }
    };

    private Util() {
    }

    public static Continuation<Void, Void> voidErrorTransformer() {
        return VOID_ERROR_TRANSFORMER;
    }
}
