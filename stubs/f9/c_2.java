// Stand-in for Firebase Auth's AuthCredential (n() = the credential to send).
package f9;

public abstract class c_2 {

    public c_2 n() {
        return this;
    }
}
