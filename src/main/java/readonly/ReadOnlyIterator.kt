/*
 * Iterator wrapper that forwards hasNext and next, so the delegate's own type stays hidden.
 */
package readonly

internal class ReadOnlyIterator<out E>(private val delegate: Iterator<E>) : Iterator<E> {
    override fun hasNext(): Boolean {
        return delegate.hasNext()
    }

    override fun next(): E {
        return delegate.next()
    }
}
