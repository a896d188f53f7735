package home.theme

import G0.Z1_2
import Y.g_2
import r1.h_2

/**
 * Each default builds its own RoundedShapes, so passing a custom roundedShapes leaves dialog,
 * button and textField unchanged.
 */
data class TallaFenShapes(
    val roundedShapes: RoundedShapes = RoundedShapes(),
    val dialog: Z1_2 = RoundedShapes().xl,
    val button: Z1_2 = RoundedShapes().m,
    val chip: Z1_2 = g_2.c(h_2.k(8f)),
    val textField: Z1_2 = RoundedShapes().l
)
