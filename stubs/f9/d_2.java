// Stand-in for Firebase Auth's email credential: n0 the address, o0 the password, p0 a sign-in link.
package f9;

public class d_2 extends c_2 {

    public final String n0;
    public final String o0;
    public final String p0;

    public d_2(String email, String password, String link, String tenant, boolean linkCredential) {
        this.n0 = email;
        this.o0 = password;
        this.p0 = link;
    }
}
