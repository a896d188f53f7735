package app.navigation.screens

/* Base type of the events delivered through ScreenEventBus. */
sealed class SealedScreen {

}
