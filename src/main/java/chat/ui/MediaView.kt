/*
 * Declares an MvpView that receives a list of MediaItem objects to display.
 */
package chat.ui

import com.tallafen.visitor.model.MediaItem
import moxy.MvpView

interface MediaView : MvpView {
    fun showMedia(media: List<MediaItem>)
}
