/*
 * View contract for media capture and preview: thumbnails, full images, markers keyed by integer,
 * progress and loading flags.
 */
package app.views

import android.graphics.Bitmap
import android.graphics.PointF
import app.ui.main.VisitorMessageView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface MediaView : VisitorMessageView {

    fun showThumbnail(bitmap: Bitmap)

    /**
     * Recording state is delivered once and is not replayed to a reattached view.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setRecording(recording: Boolean)

    fun setProgressVisible(visible: Boolean)

    fun showMarkers(markers: Map<Int, PointF>)

    fun showImage(bitmap: Bitmap)

    fun setMediaLoading(isLoading: Boolean)
}
