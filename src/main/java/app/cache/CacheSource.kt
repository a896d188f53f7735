/*
 * Suspending backing store that loads, stores and clears one value.
 */
package app.cache

interface CacheSource<T> {

    suspend fun load(): T?

    suspend fun store(value: T)

    suspend fun clear()
}
