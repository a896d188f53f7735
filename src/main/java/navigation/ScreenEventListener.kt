package navigation

import app.navigation.screens.SealedScreen

/**
 * Told of each screen event that the [app.navigation.screens.ScreenEventBus] dispatches.
 */
interface ScreenEventListener {
    fun onEvent(event: SealedScreen)
}
