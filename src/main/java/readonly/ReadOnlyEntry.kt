/*
 * Map entry wrapper that exposes only key and value, never setValue.
 */
package readonly

internal class ReadOnlyEntry<out K, out V>(private val delegate: Map.Entry<K, V>) : Map.Entry<K, V> {
    override val key: K get() = delegate.key

    override val value: V get() = delegate.value
}
