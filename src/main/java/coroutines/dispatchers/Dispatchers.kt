/*
 * Bundles the coroutine dispatchers for CPU work, IO, the UI thread and unconfined execution.
 */
package coroutines.dispatchers

import kotlinx.coroutines.CoroutineDispatcher

data class Dispatchers(
    val cpu: CoroutineDispatcher,
    val io:  CoroutineDispatcher,
    val ui:  CoroutineDispatcher,
    private val unconfined: CoroutineDispatcher,
)
