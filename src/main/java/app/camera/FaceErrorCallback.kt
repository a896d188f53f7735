/*
 * Receives the FrameQuality computed for each frame that FaceCameraController processes.
 */
package app.camera

import vision.analysis.FrameQuality

internal interface FaceErrorCallback {

    fun onError(error: FrameQuality)

}
