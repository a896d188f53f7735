package app.pool

// Supplies a value.
interface Supplier<T> {
    /**
     * Returns a value on each call and takes no argument.
     */
    fun get(): T
}
