package home.theme

import n0.I0_2
import n0.x_2

val shapes: I0_2<TallaFenShapes> = x_2.f { createDefaultShapes() }

/**
 * Every default value comes from the TallaFenShapes constructor, so change values there.
 */
private fun createDefaultShapes(): TallaFenShapes = TallaFenShapes()
