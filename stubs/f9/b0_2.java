// Stand-in for Firebase Auth's callback for the signed-in user's own requests: the user stays the
// current one, and is signed out when its account is gone.
package f9;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import i6.gf_2;

public class b0_2 extends c0_2 {

    public b0_2(FirebaseAuth auth, int kind) {
        super(auth);
    }

    @Override
    public void failed(FirebaseUser user, Exception e) {
        if (e instanceof gf_2.NoAccountException && auth.currentUser == user) {
            auth.e();
        }
    }
}
