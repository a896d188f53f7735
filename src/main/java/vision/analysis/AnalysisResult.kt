/*
 * Bundles detected face boxes with a luminosity value and image dimensions as floats.
 */
package vision.analysis

import vision.face.FaceBox

data class AnalysisResult(
    val faces: List<FaceBox>,

    val luminosity: Float,

    val imageWidth: Float,

    val imageHeight: Float
)
