package app.dispatch

import jo.e0_2

/**
 * Groups the four e0_2 instances so they can be passed around together.
 */
data class Dispatcher(
    val cpu: e0_2,
    val io: e0_2,
    val ui: e0_2,
    val unconfined: e0_2,
)
