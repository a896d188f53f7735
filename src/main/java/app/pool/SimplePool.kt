package app.pool

/**
 * Simple (non-synchronized) pool of objects.
 *
 * @param <T> The pooled type.
 * @see [Pool]
 *
 */
open class SimplePool<T: Any>(
    maxPoolSize: Int
) : Pool<T> {

    /**
     * The pool.
     *
     */
    private val pool: Array<Any?>

    /**
     * The current size of the pool.
     *
     */
    private var size = 0

    /**
     * Creates a new instance.
     *
     * @param maxPoolSize The max pool size.
     *
     */
    init {

        // A pool of size zero could never hold anything, so construction fails instead.
        require(maxPoolSize > 0) {
            "The max pool size must be > 0"
        }

        pool = Array(maxPoolSize) { null }
    }

    /**
     * Checks whether a given instance is in the pool.
     *
     * @param instance The instance to check.
     *
     * @return True if the pool contains the instance.
     *
     */
    private operator fun contains(instance: T): Boolean {

        for (i in 0 until size) {

            // Compares identity, not equals(), so equal but distinct objects may both be pooled.
            if (pool[i] === instance) {

                return true
            }
        }

        return false
    }

    override fun release(instance: T): Boolean {

        // Releasing an instance that is already pooled throws IllegalStateException instead of
        // storing it twice.
        if (instance in this) {
            error("Already in the pool!")
        }

        // When the pool is full, the instance is dropped and false is returned.
        if (size < pool.size) {

            pool[size] = instance

            size++

            return true
        }

        return false
    }

    @Suppress("UNCHECKED_CAST")
    override fun acquire(): T? {

        if (size > 0) {

            // LIFO order: the most recently released instance is handed out first.
            val lastPooledIndex = size - 1

            val instance = pool[lastPooledIndex] as T

            // Clears the slot so the pool keeps no reference to handed-out objects.
            pool[lastPooledIndex] = null

            size--

            return instance
        }

        return null
    }
}
