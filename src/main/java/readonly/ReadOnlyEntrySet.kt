/*
 * Read-only view of a map's entry set built on ReadOnlyCollectionBase; iteration wraps every entry
 * in ReadOnlyEntry, so callers cannot reach a mutable entry through it.
 */
package readonly

internal class ReadOnlyEntrySet<K, V>(delegate: Set<Map.Entry<K, V>>)
    : ReadOnlyCollectionBase<Map.Entry<K, V>>(delegate), Set<Map.Entry<K, V>> {
    private val entries: Set<Map.Entry<K, V>> = delegate

    override fun contains(element: Map.Entry<K, V>): Boolean {
        return super<ReadOnlyCollectionBase>.contains(element)
    }

    override fun iterator(): Iterator<Map.Entry<K, V>> {
        // Iterates the stored delegate directly and wraps each entry on next; contains uses the
        // base class check instead.
        return ReadOnlyEntryIterator(entries.iterator())
    }

    /**
     * Оборачивает каждый элемент в [ReadOnlyEntry].
     */
    private class ReadOnlyEntryIterator<K, V>(private val delegate: Iterator<Map.Entry<K, V>>)
        : Iterator<Map.Entry<K, V>> {
        override fun next(): Map.Entry<K, V> {
            return ReadOnlyEntry(delegate.next())
        }

        override fun hasNext(): Boolean {
            return delegate.hasNext()
        }
    }
}
