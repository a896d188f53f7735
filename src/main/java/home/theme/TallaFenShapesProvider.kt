package home.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val shapes: ProvidableCompositionLocal<TallaFenShapes> = staticCompositionLocalOf { createDefaultShapes() }

/**
 * Every default value comes from the TallaFenShapes constructor, so change values there.
 */
private fun createDefaultShapes(): TallaFenShapes = TallaFenShapes()
