package navigation

import app.navigation3.BackTo
import app.navigation3.ForwardCommand
import app.navigation3.Navigator
import app.navigation3.ReplaceCommand
import app.navigation3.RouterCommand
import app.navigation3.Screen

/**
 * Shows [screen] alone in the navigator's container.
 */
fun setScreen(navigator: Navigator, screen: Screen) {
    navigator.execute(arrayOf(BackTo(null), ReplaceCommand(screen)))
}

/**
 * Shows the first of [screens] at the root of the navigator's container and the others above it,
 * in order.
 */
fun setScreens(navigator: Navigator, screens: List<Screen>) {
    val commands = mutableListOf<RouterCommand>(BackTo(null))
    screens.forEachIndexed { i, screen -> commands += if (i == 0) ReplaceCommand(screen) else ForwardCommand(screen) }
    navigator.execute(commands.toTypedArray())
}
