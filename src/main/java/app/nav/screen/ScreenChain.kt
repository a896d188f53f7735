package app.nav.screen

import com.github.terrakok.cicerone.BackTo
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.Replace
import com.github.terrakok.cicerone.Screen

// Goes back to the root, opens the first screen and replaces it with each following one.
fun Navigator.setScreens(screens: List<Screen>) {
    // Three screens give four commands: BackTo(null), Replace, Forward, Forward.
    val commands = arrayOfNulls<Command>(screens.size + 1)
    commands[0] = BackTo(null)
    if (screens.isNotEmpty()) {
        commands[1] = Replace(screens[0])
        val size = screens.size
        for (i in 1 until size) {
            commands[i + 1] = Forward(screens[i])
        }
    }
    // Every slot is set, so filterNotNull only narrows the type; empty input sends BackTo(null)
    // alone.
    applyCommands(commands.filterNotNull().toTypedArray())
}

fun Navigator.setScreen(screen: Screen) {
    applyCommands(arrayOf<Command>(BackTo(null), Replace(screen)))
}
