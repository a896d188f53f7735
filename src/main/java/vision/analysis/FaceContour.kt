package vision.analysis

import Aj.c_2
import Aj.e_2

/**
 * points may hold null entries. Only contour is readable from outside.
 */
class FaceContour(
    val contour: c_2,
    private val points: Array<e_2?>
)
