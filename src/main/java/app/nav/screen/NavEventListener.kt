package app.nav.screen

interface NavEventListener {
    /**
     * Invoked once per dispatch, in the order listeners were registered.
     */
    fun onEvent(event: NavEvent)
}
