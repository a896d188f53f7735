/*
 * Keeps a whole typed object in its own DataStore file, encoded by the given serializer. store
 * replaces the current value, and load reads the value currently held.
 */
package persistence.cache

import android.content.Context
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import app.cache.CacheSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class ProtoCacheSource<T>(
    private val appContext: Context,
    storeName: String,
    private val serializer: Serializer<T>
) : CacheSource<T> {
    /**
     * The delegate opens the file named storeName, using appContext, on first access.
     */
    private val Context.store by dataStore(fileName = storeName, serializer = serializer)

    override suspend fun store(value: T) {
        // The current value is ignored, and the new one replaces it.
        appContext.store.updateData { value }
    }

    /**
     * first() returns the current value; a missing file yields the serializer's default value.
     */
    override suspend fun load() = observe().first()

    // Clearing resets the store to the serializer's default value
    override suspend fun clear() {
        appContext.store.updateData { serializer.defaultValue }
    }

    fun observe(): Flow<T> = appContext.store.data
}
