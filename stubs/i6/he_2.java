// Stand-in for two of Firebase Auth's requests, told apart by how they are made: re-authenticate with
// a phone credential (this stand-in has no phone sign-in, so it fails); change the address of the user
// set with g(), which leaves the new address unverified.
package i6;

import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.internal.FirebaseUserImpl;

public class he_2 extends ef_2 {

    private final String newEmail;

    public he_2(PhoneAuthCredential phoneCredential, String tenant) {
        this.newEmail = null;
    }

    public he_2(String newEmail, int kind) {
        this.newEmail = newEmail;
    }

    @Override
    Object run(gf_2 accounts) throws Exception {
        if (newEmail == null) {
            throw new Exception("This credential is not supported.");
        }
        // Unlike Firebase, no recent sign-in is required.
        accounts.changeEmail((FirebaseUserImpl) user, newEmail);
        return null;
    }
}
