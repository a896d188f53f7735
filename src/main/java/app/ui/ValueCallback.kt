package app.ui

/**
 * A callback for a value.
 */
fun interface ValueCallback {
    /**
     * As a fun interface, it can be given a Kotlin lambda directly.
     */
    fun onValue(value: Int)
}
