package app.navigation.screens

import jt.b_2
import jt.c_2
import jt.d_2
import jt.e_2

fun gt.d_2.setScreens(screens: List<gt.g_2>) {
    // Always starts with b_2(null); an empty list sends only that.
    val commands = mutableListOf<c_2>(b_2(null))
    if (screens.isNotEmpty()) {
        // First screen gets e_2, each later one d_2, in list order.
        commands.add(e_2(screens[0]))
        for (i in 1 until screens.size) {
            commands.add(d_2(screens[i]))
        }
    }
    a(commands.toTypedArray())
}

fun gt.d_2.setScreen(screen: gt.g_2) {
    a(arrayOf<c_2>(b_2(null), e_2(screen)))
}
