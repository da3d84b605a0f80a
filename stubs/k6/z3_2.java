// Stand-in for Play Billing's internal immutable list iterator under the short name its callers use;
// it passes every call on to the list iterator it wraps (b4_2.o0 wraps the empty list's).
package k6;

import com.google.common.collect.ForwardingListIterator;

import java.util.ListIterator;

public class z3_2<E> extends ForwardingListIterator<E> {

    private final ListIterator<E> iterator;

    public z3_2(ListIterator<E> iterator) {
        this.iterator = iterator;
    }

    @Override
    protected ListIterator<E> delegate() {
        return iterator;
    }
}
