package app.push.bridge

interface PushTokenListener {
    /**
     * Called when a push token is received.
     *
     * @param pushToken The received push token.
     */
    fun onTokenReceived(pushToken: String)
}
