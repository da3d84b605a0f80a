// Stand-in for Firebase Auth's sign-in callback: the user a request signed in becomes the current one.
package f9;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class c0_2 {

    public final FirebaseAuth auth;

    public c0_2(FirebaseAuth auth) {
        this.auth = auth;
    }

    public void signedIn(FirebaseUser user) {
        auth.currentUser = user;
    }

    public void failed(FirebaseUser user, Exception e) {
    }
}
