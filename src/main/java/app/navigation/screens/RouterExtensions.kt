package app.navigation.screens

import app.navigation3.BackTo
import app.navigation3.ForwardCommand
import app.navigation3.ReplaceCommand
import app.navigation3.Router
import app.navigation3.RouterCommand
import app.navigation3.Screen

fun Router.setScreens(screens: List<Screen>) {
    // Always starts with BackTo(null); an empty list sends only that.
    val commands = mutableListOf<RouterCommand>(BackTo(null))
    if (screens.isNotEmpty()) {
        // First screen gets ReplaceCommand, each later one ForwardCommand, in list order.
        commands.add(ReplaceCommand(screens[0]))
        for (i in 1 until screens.size) {
            commands.add(ForwardCommand(screens[i]))
        }
    }
    navigate(*commands.toTypedArray())
}

fun Router.setScreen(screen: Screen) {
    navigate(BackTo(null), ReplaceCommand(screen))
}
