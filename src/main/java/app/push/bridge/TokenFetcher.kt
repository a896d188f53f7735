package app.push.bridge

interface TokenFetcher {
    /**
     * Fetches the push token.
     *
     * @return The push token.
     */
    suspend fun fetchToken(): String
}
