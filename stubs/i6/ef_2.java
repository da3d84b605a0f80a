// Stand-in for one request of Firebase Auth's client: f() the app, g() the user it acts on,
// d() the callback told of its user, e() the one told of its failure. gf_2.a runs it.
package i6;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

public abstract class ef_2 {

    FirebaseApp app;
    FirebaseUser user;
    f9.c0_2 resultCallback;
    f9.c0_2 failureCallback;

    public void f(FirebaseApp app) {
        this.app = app;
    }

    public void g(FirebaseUser user) {
        this.user = user;
    }

    public void d(f9.c0_2 callback) {
        this.resultCallback = callback;
    }

    public void e(f9.c0_2 callback) {
        this.failureCallback = callback;
    }

    /** Does the request against the accounts and gives the task's result. */
    abstract Object run(gf_2 accounts) throws Exception;

    /** A request that signs a user in hands it to the callback set with d(). */
    AuthResult signedIn(FirebaseUser signedIn) {
        if (resultCallback != null) {
            resultCallback.signedIn(signedIn);
        }
        return new AuthResult() {
        };
    }
}
