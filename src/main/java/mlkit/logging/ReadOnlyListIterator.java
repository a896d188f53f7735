/*
 * Abstract list iterator whose add and set are final and throw UnsupportedOperationException, so
 * no subclass can enable either mutation.
 */
package mlkit.logging;

import java.util.ListIterator;

public abstract class ReadOnlyListIterator extends BaseListIterator implements ListIterator {
    protected ReadOnlyListIterator() {
    }

    @Override
    @Deprecated
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
