/*
 * Persists a call entity by passing it directly to the injected CacheDao's insert.
 */
package app.calls.usecases

import tb.CacheDao
import tb.CallEntity

class CallSaver(private val persistence: CacheDao) {
    suspend fun save(call: CallEntity) = persistence.insert(call)
}
