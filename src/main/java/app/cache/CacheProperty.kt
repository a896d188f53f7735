/*
 * Property delegate for a nullable cached value that can also be cleared.
 */
package app.cache

import kotlin.properties.ReadWriteProperty

interface CacheProperty<T> : ReadWriteProperty<Any?, T?> {

    fun clear()
}
