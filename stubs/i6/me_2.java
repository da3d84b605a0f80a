// Stand-in for Firebase Auth's request for a password-reset mail: the address must have an account.
// No mail leaves this machine.
package i6;

import com.google.firebase.auth.ActionCodeSettings;

public class me_2 extends ef_2 {

    private final String email;

    public me_2(String email, ActionCodeSettings settings, String tenant) {
        this.email = email;
    }

    @Override
    Object run(gf_2 accounts) throws Exception {
        accounts.find(email);
        return null;
    }
}
