/*
 * Callback that receives the camera's new flash mode after each change.
 */
package face.camera

import app.scan.FlashMode

interface FlashModeListener {
    fun onFlashModeChanged(mode: FlashMode)
}
