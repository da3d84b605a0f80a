// Stand-in for Firebase Auth's set-up before a phone credential is sent; there is nothing to set up here.
package i6;

public final class jf_2 {

    private jf_2() {
    }

    public static void a() {
    }
}
