/*
 * An internal enum of three marker constants, of which only COROUTINE_SUSPENDED is exposed,
 * through getCoroutineSuspended.
 */
package app.coroutines

internal enum class CoroutineSingletons {
    COROUTINE_SUSPENDED,

    UNDECIDED,

    RESUMED,
}
