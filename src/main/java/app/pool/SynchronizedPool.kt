package app.pool

/**
 * a synchronized pool implementation.
 *
 * @param maxPoolSize The max size of the pool.
 *
 */
class SynchronizedPool<T : Any>(
    maxPoolSize: Int
) : SimplePool<T>(maxPoolSize) {

    /**
     * Pool lock.
     *
     */
    private val lock = Object()

    /**
     * Both methods share one lock, so the duplicate check and the insert happen as one step.
     */
    override fun release(instance: T): Boolean = synchronized(lock) {
        super.release(instance)
    }

    override fun acquire(): T? = synchronized(lock) {
        super.acquire()
    }
}
