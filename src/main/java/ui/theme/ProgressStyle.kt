package ui.theme

import androidx.compose.ui.unit.Dp

/** The diameter and stroke width of a circular progress indicator. */
class ProgressStyle(val size: Dp, val width: Dp)
