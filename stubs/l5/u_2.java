// Stand-in for Firestore's parsed set data: the values to write and whether they merge;
// p() makes the write to one document.
package l5;

import java.util.Map;

import ca.DocumentKey;
import ca.LocalStore;

public class u_2 {

    private final Map<String, Object> values;
    private final boolean merge;

    public u_2(Map<String, Object> values, boolean merge) {
        this.values = values;
        this.merge = merge;
    }

    public LocalStore.Write p(DocumentKey key, ia.l_2 precondition) {
        return new LocalStore.Write(key, values, merge);
    }
}
