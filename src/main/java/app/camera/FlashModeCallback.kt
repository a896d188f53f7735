/*
 * Reports the new flash mode after each flash change a controller makes.
 */
package app.camera

import vision.analysis.FlashMode

/**
 * Callback de flash
 */
internal interface FlashModeCallback {

    fun onFlashModeChanged(flashMode: FlashMode)

}
