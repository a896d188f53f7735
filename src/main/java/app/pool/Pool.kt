package app.pool

/**
 * Interface for managing a pool of objects.
 *
 * @param <T> The pooled type.
 *
 * Note: No duplicate instances.
 *
 */
interface Pool<T> {
    /**
     * Acquire an instance from the pool.
     *
     * @return An instance from the pool if such,
     * null if the pool is empty.
     *
     */
    fun acquire(): T?

    /**
     * Release an instance to the pool.
     *
     * @param instance The instance to release.
     *
     */
    fun release(instance: T): Boolean
}
