package app.push.bridge

/**
 * Interface for a [TokenFetcher] that supports removing the current push token.
 *
 * Implementations of this interface provide a method to delete or invalidate
 * the active push token.
 */
interface RemovableTokenFetcher : TokenFetcher {
    /**
     * Removes the current push token.
     *
     * This method is responsible for deleting or invalidating the existing push token.
     */
    fun remove()
}
