// Stand-in for three of Firebase Auth's requests, told apart by how they are made: sign up with an
// address and a password; re-authenticate with an email link; re-authenticate with another credential.
// This stand-in sends no links and knows only passwords, so the last two fail.
package i6;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthCredential;

public class ge_2 extends ef_2 {

    private final String email;
    private final String password;

    public ge_2(String email, String password, String tenant) {
        this.email = email;
        this.password = password;
    }

    public ge_2(EmailAuthCredential linkCredential, int kind) {
        this.email = null;
        this.password = null;
    }

    public ge_2(AuthCredential credential, String tenant) {
        this.email = null;
        this.password = null;
    }

    @Override
    Object run(gf_2 accounts) throws Exception {
        if (email == null) {
            throw new Exception("This credential is not supported.");
        }
        return signedIn(accounts.create(app, email, password));
    }
}
