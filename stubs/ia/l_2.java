// Stand-in for Firestore's write precondition; c is none, the only one its callers use.
package ia;

public final class l_2 {

    public static final l_2 c = new l_2();

    private l_2() {
    }
}
