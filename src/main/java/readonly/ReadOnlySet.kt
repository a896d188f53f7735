/*
 * Set view over any collection, with its behavior taken from ReadOnlyCollectionBase.
 */
package readonly

internal class ReadOnlySet<out E>(delegate: Collection<E>) : ReadOnlyCollectionBase<E>(delegate), Set<E>
