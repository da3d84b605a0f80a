// Stand-in for Firebase Auth's re-authentication with an address and a password: the user set with
// g() must be the account with that address and password.
package i6;

import com.google.firebase.auth.internal.FirebaseUserImpl;

public class ke_2 extends ef_2 {

    private final String email;
    private final String password;

    public ke_2(String email, String password, String tenant, int kind) {
        this.email = email;
        this.password = password;
    }

    @Override
    Object run(gf_2 accounts) throws Exception {
        FirebaseUserImpl account = accounts.signIn(email, password);
        if (account != user) {
            throw new Exception("The supplied credentials do not correspond to the previously signed in user.");
        }
        return signedIn(account);
    }
}
