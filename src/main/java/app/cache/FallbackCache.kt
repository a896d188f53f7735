/*
 * Wraps a Cache so that reads return the fallback whenever the cache yields null. Writes and
 * clears pass straight through, so writing null still clears the source.
 */
package app.cache

import kotlin.reflect.KProperty

class FallbackCache<T>(
    private val fallback: T,
    private val cache: Cache<T>,
) : CacheProperty<T> {

    override fun clear() {
        cache.clear()
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? =
            cache.getValue(thisRef, property) ?: fallback

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        cache.setValue(thisRef, property, value)
    }
}
