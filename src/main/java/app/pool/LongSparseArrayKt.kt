package app.pool

import android.util.LongSparseArray
import kotlin.collections.LongIterator

/**
 * Returns an iterator over the keys of this array.
 */
inline fun <T> LongSparseArray<T>.keyIterator(): LongIterator = object : LongIterator() {
    private var cursor = 0

    override fun hasNext(): Boolean {
        return cursor < size()
    }

    override fun nextLong(): Long {
        // Walks indices 0 until size(); keyAt yields keys in ascending order.
        return keyAt(cursor++)
    }
}
