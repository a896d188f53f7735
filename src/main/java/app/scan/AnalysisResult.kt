package app.scan

import com.google.mlkit.vision.face.Face

/**
 * Holds the results of a frame analysis,
 * such as the detected faces, luminosity, and image dimensions.
 * @property faces a list of faces detected in the image
 * @property luminosity the luminosity of the frame
 * @property imageWidth the width of the image
 * @property imageHeight the height of the image
 */
data class AnalysisResult(
    val faces: List<Face>,
    val luminosity: Float,
    val imageWidth: Float,
    val imageHeight: Float
)
