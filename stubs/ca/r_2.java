// Stand-in for Firestore's SetOptions: c is merge(); a tells a merge, b the fields it is limited to
// (null: all the fields given).
package ca;

import java.util.Set;

public final class r_2 {

    public static final r_2 c = new r_2(true, null);

    public final boolean a;
    public final Set<String> b;

    private r_2(boolean merge, Set<String> fields) {
        this.a = merge;
        this.b = fields;
    }
}
