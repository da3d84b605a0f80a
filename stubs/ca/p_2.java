// Stand-in for Firestore's QuerySnapshot: the documents of a collection, in the order of their ids
// (o0.b holds them).
package ca;

import java.util.Iterator;
import java.util.List;

public class p_2 implements Iterable<o_2> {

    public static final class View {
        public final List<o_2> b;

        View(List<o_2> documents) {
            this.b = documents;
        }
    }

    public final View o0;

    p_2(List<o_2> documents) {
        this.o0 = new View(documents);
    }

    @Override
    public Iterator<o_2> iterator() {
        return o0.b.iterator();
    }
}
