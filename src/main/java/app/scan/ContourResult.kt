package app.scan

import ts.c_2
import ts.e_2

/**
 * This is not a data class, so equality is by instance, not by contents.
 */
class ContourResult(
    val contour: c_2,
    val points: Array<e_2>,
)
