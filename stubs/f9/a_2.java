// Stand-in for Firebase Auth's ActionCodeSettings and its builder (a_3): u0 the mail's language,
// v0 the kind of mail (1: password reset).
package f9;

public class a_2 {

    public static class a_3 {
    }

    public String u0;
    public int v0;

    public a_2(a_3 builder) {
    }
}
