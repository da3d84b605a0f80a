// Stand-in for the immutable list iterator inside Play Billing, under the name its caller uses.
package playbilling;

import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public class ImmutableListIterator<E> implements ListIterator<E> {

    private final List<E> list;
    private int position;

    public ImmutableListIterator(List<E> list, int index) {
        this.list = list;
        this.position = index;
    }

    @Override
    public boolean hasNext() {
        return position < list.size();
    }

    @Override
    public E next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(position++);
    }

    @Override
    public boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public E previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return list.get(--position);
    }

    @Override
    public int nextIndex() {
        return position;
    }

    @Override
    public int previousIndex() {
        return position - 1;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(E element) {
        throw new UnsupportedOperationException();
    }
}
