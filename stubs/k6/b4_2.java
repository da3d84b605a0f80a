// Stand-in for Play Billing's internal immutable list under the short names its callers use:
// s = copyOf, o0 = the empty list's iterator. The list itself is Guava's ImmutableList.
package k6;

import com.google.common.collect.ImmutableList;

import java.util.Collection;

public abstract class b4_2 {

    public static final z3_2<Object> o0 = new z3_2<>(ImmutableList.of().listIterator(0));

    public static <E> ImmutableList<E> s(Collection<? extends E> elements) {
        return ImmutableList.copyOf(elements);
    }
}
