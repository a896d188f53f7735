/*
 * Keeps one key of a Preferences DataStore as a CacheSource. store and clear each run a single
 * edit transaction on that key. load takes the first snapshot emitted by observe, which maps every
 * Preferences snapshot to this key's value.
 */
package persistence.cache

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.cache.CacheSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

class DataStoreCacheSource<T>(private val storeKey: Preferences.Key<T>,
        private val dataStore: DataStore<Preferences>) : CacheSource<T> {

    override suspend fun store(value: T) {
        dataStore.edit {
            it.set(storeKey, value)
        }
    }

    override suspend fun load(): T? {
        // A store that lacks the key emits null here, so load returns null rather than suspending.
        return observe().firstOrNull()
    }

    override suspend fun clear() {
        dataStore.edit {
            // Once the key is removed, later loads return null.
            it.remove(storeKey)
        }
    }

    // Emits the value stored under the key, or null when it is absent
    fun observe(): Flow<T?> {
        return object : Flow<T?> {
            private val flow = dataStore.data
            override suspend fun collect(collector: FlowCollector<T?>) {
                // Each new Preferences snapshot is forwarded, including those caused by changes to
                // other keys, so collectors can see the same value emitted more than once.
                flow.collect(object : FlowCollector<Preferences> {
                    override suspend fun emit(value: Preferences) {
                        collector.emit(value.get(storeKey))
                    }
                })
            }
        }
    }
}
