// Stand-in for Play Billing's internal immutable list iterator under the short name its callers use.
package k6;

import java.util.List;

import playbilling.ImmutableListIterator;

public class z3_2<E> extends ImmutableListIterator<E> {

    public z3_2(List<E> list, int index) {
        super(list, index);
    }
}
