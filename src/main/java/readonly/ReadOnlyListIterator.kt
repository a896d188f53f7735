/*
 * List iterator wrapper forwarding all six navigation and index methods to the delegate while
 * exposing no set, add or remove; indices come straight from the delegate.
 */
package readonly

internal class ReadOnlyListIterator<out E>(private val delegate: ListIterator<E>) : ListIterator<E> {
    override fun hasNext(): Boolean {
        return delegate.hasNext()
    }

    override fun hasPrevious(): Boolean {
        return delegate.hasPrevious()
    }

    override fun next(): E {
        return delegate.next()
    }

    override fun nextIndex(): Int {
        return delegate.nextIndex()
    }

    override fun previous(): E {
        return delegate.previous()
    }

    override fun previousIndex(): Int {
        return delegate.previousIndex()
    }
}
