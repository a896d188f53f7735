/*
 * Declares the Moxy view contract for a photo capture screen. It covers the capture button state,
 * flash visibility, captured and preview bitmaps, and a list of LineIntersector points.
 */
package app.mvp.viewstate

import android.graphics.Bitmap
import app.util.LineIntersector
import app.view.state.AddConnectionView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface PhotoCaptureView: AddConnectionView {

    fun setCaptureVisible(isVisible: Boolean)

    fun setCaptureEnabled(isEnabled: Boolean)

    /**
     * Runs only once, so a recreated view is not sent the flash visibility again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setFlashVisible(isVisible: Boolean)

    fun showPhoto(bitmap: Bitmap, fromCamera: Boolean)

    fun showPreview(bitmap: Bitmap)

    fun showPoints(points: List<LineIntersector.LinePoint>)
}
