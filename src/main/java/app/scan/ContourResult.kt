/*
 * Pairs a detected outline Mat with its corner points array.
 */
package app.scan

import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point

class ContourResult(
    val contour: MatOfPoint2f,
    val points: Array<Point>,
)
