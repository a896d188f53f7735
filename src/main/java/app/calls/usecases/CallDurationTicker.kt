/*
 * Produces a cold flow of whole-second counts starting at 0, with the counting and delays moved
 * onto the io dispatcher taken from the injected Dispatchers.
 */
package app.calls.usecases

import coroutines.dispatchers.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

class CallDurationTicker constructor(
    private val dispatchers: Dispatchers,
) {

    // Emits the elapsed seconds, one value per second
    fun durationFlow(): Flow<Int> =
        (0 until Int.MAX_VALUE)
            .asSequence()
            .asFlow()
            .onEach {
                // The delay runs before each value is emitted, so value n reaches the collector
                // about n+1 seconds after collection starts.
                delay(1000)
            }.flowOn(dispatchers.io)
}
