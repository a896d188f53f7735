package app.pool

// Accepts a single value.
interface Consumer<T> {
    /**
     * Takes one value and returns nothing, so results leave only through side effects.
     */
    fun accept(value: T)
}
