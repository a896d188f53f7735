/*
 * Holds one value in a soft reference, backed by a suspending CacheSource, and exposes it as a
 * read-write property delegate. A read returns the in-memory value if it is still reachable.
 * Otherwise it blocks the calling thread on load() and keeps the result in memory. A write updates
 * memory first, then blocks to store the value, or to clear the source when the value is null.
 */
package app.cache

import android.util.Log
import java.lang.ref.SoftReference
import kotlin.reflect.KProperty
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class Cache<T>(
    private val cacheSource: CacheSource<T>,
) : CacheProperty<T> {

    /**
     * The soft reference lets the garbage collector drop the value under memory pressure, and the
     * next read reloads it from the source.
     */
    private var cachedValue: SoftReference<T?> = SoftReference(null)

    private fun tryGetFromCacheSource(): T? {
        return try {
            runBlocking {
                val value = cacheSource.load()
                cachedValue = SoftReference(value)
                value
            }
        } catch (ie: InterruptedException) {
            Log.e(TAG, "Can't get value from cache. Task interrupted", ie)
            null
        }
    }

    override fun clear() {
        runBlocking {
            // NonCancellable makes sure the memory clear and the source clear both run to
            // completion.
            withContext(NonCancellable) {
                cachedValue.clear()
                cacheSource.clear()
            }
        }
    }

    /**
     * A null from load() is never kept as a hit, so every read after it calls load() again.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? =
        cachedValue.get() ?: tryGetFromCacheSource()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        cachedValue = SoftReference(value)
        try {
            runBlocking {
                if (value == null) {
                    cacheSource.clear()
                } else {
                    cacheSource.store(value)
                }
            }
        } catch (ie: InterruptedException) {
            Log.e(TAG, "Can't save value: '$value' to cache. Task interrupted", ie)
        }
    }

    private companion object {

        private const val TAG = "CACHE"
    }
}
