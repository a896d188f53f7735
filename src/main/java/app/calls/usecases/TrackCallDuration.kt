/*
 * Builds a cold flow counting up from zero, one value per second, with the counting and waiting
 * run on the injected io dispatcher rather than the collector's.
 */
package app.calls.usecases

import coroutines.dispatchers.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

class TrackCallDuration (private val dispatcher: Dispatchers) {

    // Emits the elapsed seconds, one value per second
    operator fun invoke (): Flow<Int> =
        (0 until Int.MAX_VALUE).asSequence().asFlow()
            .onEach {
                // The delay runs before each value is passed on, so 0 reaches the collector after
                // about one second and value n after about n+1 seconds.
                delay(1000)
            }
            .flowOn(dispatcher.io)

    private companion object
}
