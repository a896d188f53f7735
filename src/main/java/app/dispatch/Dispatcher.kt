package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Groups the four CoroutineDispatcher instances so they can be passed around together.
 */
data class Dispatcher(
    val cpu: CoroutineDispatcher,
    val io: CoroutineDispatcher,
    val ui: CoroutineDispatcher,
    val unconfined: CoroutineDispatcher,
)
