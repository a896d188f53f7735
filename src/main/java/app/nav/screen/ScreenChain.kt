package app.nav.screen

import app.navigation3.b_2
import app.navigation3.e_2
import app.navigation3.h_2
import app.navigation3.i_2
import app.navigation3.k_2
import app.navigation3.n_2

// Goes back to the root, opens the first screen and replaces it with each following one.
fun i_2.setScreens(screens: List<n_2>) {
    // Three screens give four commands: b_2(null), k_2, h_2, h_2.
    val commands = arrayOfNulls<e_2>(screens.size + 1)
    commands[0] = b_2(null)
    if (screens.isNotEmpty()) {
        commands[1] = k_2(screens[0])
        val size = screens.size
        for (i in 1 until size) {
            commands[i + 1] = h_2(screens[i])
        }
    }
    // Every slot is set, so filterNotNull only narrows the type; empty input sends b_2(null)
    // alone.
    a(commands.filterNotNull().toTypedArray())
}

fun i_2.setScreen(screen: n_2) {
    a(arrayOf<e_2>(b_2(null), k_2(screen)))
}
