// Stand-in for Firebase Auth's sign-in callback: the user a request signed in becomes the current one.
package f9;

import com.google.firebase.auth.FirebaseAuth;

public class c0_2 {

    public final FirebaseAuth auth;

    public c0_2(FirebaseAuth auth) {
        this.auth = auth;
    }

    public void signedIn(f_2 user) {
        auth.f = user;
    }

    public void failed(f_2 user, Exception e) {
    }
}
