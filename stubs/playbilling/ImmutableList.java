// Stand-in for the immutable list inside Play Billing, under the name its caller uses.
package playbilling;

import java.util.AbstractList;
import java.util.Collection;
import java.util.RandomAccess;

public final class ImmutableList<E> extends AbstractList<E> implements RandomAccess {

    private final Object[] elements;

    private ImmutableList(Object[] elements) {
        this.elements = elements;
    }

    public static <E> ImmutableList<E> copyOf(Collection<? extends E> elements) {
        return new ImmutableList<>(elements.toArray());
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }

    @Override
    public ImmutableListIterator<E> listIterator(int index) {
        return new ImmutableListIterator<>(this, index);
    }
}
