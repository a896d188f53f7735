/*
 * Declares image and video display and playback commands for a media screen, built on the visitor
 * message view.
 */
package app.views2

import android.net.Uri
import app.ui.main.VisitorMessageView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface MediaView : VisitorMessageView {
    fun hideMedia()
    /**
     * Skip-strategy commands reach the view only while it is attached and are not stored.
     * Duration, caption and player-control calls made while the view is detached are lost.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showDuration(seconds: Int)
    fun showImage(uri: Uri)
    fun showVideo(uri: Uri)
    @StateStrategyType(SkipStrategy::class)
    fun showCaption(caption: String)
    @StateStrategyType(SkipStrategy::class)
    fun stopPlayback()
    fun startPlayback()
    @StateStrategyType(SkipStrategy::class)
    fun resetPlayer()
    @StateStrategyType(SkipStrategy::class)
    fun releaseMedia()
}
