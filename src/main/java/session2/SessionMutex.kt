package session2

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job

object SessionMutex {
    class Session<T>(val job: Job, val value: T)

    /**
     * Wraps the given reference as a session holder for the other functions in this class.
     */
    @Suppress("NOTHING_TO_INLINE")
    private inline fun <T> asSessionHolder(currentSessionHolder: AtomicReference<Session<T>>): AtomicReference<Session<T>> {
        return currentSessionHolder
    }

    fun <T> createSessionHolder(): AtomicReference<Session<T>> {
        return asSessionHolder(AtomicReference(null))
    }

    /**
     * Returns the current session's value or null if there is no current session.
     */
    fun <T> currentSessionValue(reference: AtomicReference<Session<T>>): T? = reference.get()?.value

    /**
     * Create a session using the create block and block the coroutine while it uses the new session (execute the session-specific block). If another session was created using this
     * function AND an active session already exists, the original session is cancelled before the new session begins executing.
     *
     * Use [currentSessionValue] to get the current session's value (if there is one) from within the session-specific block so it allows other callers to fail fast.
     *
     * Example:
     *
     * ```
     * val sessionValueHolder = createSessionHolder<String>()
     * withSessionCancellingPrevious(
     *    ref = sessionValueHolder,
     *    create = { "sessionValue" },
     * ) {currentSessionId ->
     *    // do async stuff
     * }
     * ```
     *
     * "do async stuff" in the example will be cancelled if [withSessionCancellingPrevious] is called AGAIN with the same sessionValueHolder before the first call completes
     *
     * This may also throw any exceptions that happen in the session-specific block
     */
    suspend fun <T, R> withSessionCancellingPrevious(
        ref: AtomicReference<Session<T>>,
        create: (CoroutineScope) -> T,
        block: suspend (T) -> R,
    ): R {
        return coroutineScope {
            // The session's job is this coroutineScope's job, so cancelling it from a later call
            // cancels the block below. create runs before any earlier session is cancelled, and if
            // it throws, ref is left unchanged.
            val session = Session(coroutineContext.job, create(this))
            // The new session is published before the previous one is cancelled, and cancelAndJoin
            // waits until that one has fully finished before this block starts. Its own cleanup
            // then fails its compareAndSet and leaves this session in place.
            ref.getAndSet(session)?.job?.cancelAndJoin()
            return@coroutineScope try {
                block(session.value).also {
                    // Clears ref only if it still holds this session, so a newer session that
                    // replaced it is never removed.
                    ref.compareAndSet(session, null)
                }
            } catch (error: Throwable) {
                // Same conditional clear as on success, so a failed or cancelled block does not
                // leave a stale session behind.
                ref.compareAndSet(session, null)
                throw error
            }
        }
    }
}
