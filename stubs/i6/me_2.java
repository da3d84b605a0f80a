// Stand-in for Firebase Auth's request for a password-reset mail: the address must have an account.
// No mail leaves this machine.
package i6;

public class me_2 extends ef_2 {

    private final String email;

    public me_2(String email, f9.a_2 settings, String tenant) {
        this.email = email;
    }

    @Override
    Object run(gf_2 accounts) throws Exception {
        accounts.find(email);
        return null;
    }
}
