package video

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import blur.AbstractBlurPipeline
import blur.RemoteBlurPipeline

/**
 * Shows a call's video in a container of the call screen: the view of each media bound to it fills
 * the container, and is taken out again when its media goes away or the screen lets go of it.
 */
class VideoSurface(private val container: FrameLayout) {

    private val views = mutableMapOf<String, View>()

    fun bindLocal(media: AbstractBlurPipeline) = show(media.id, media.view)

    fun bindRemote(media: RemoteBlurPipeline) = show(media.id, media.view)

    private fun show(id: String, view: View?) {
        view ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        views.put(id, view)?.let(container::removeView)
        container.addView(view, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    /** Takes out the view of the media with this id, if it is shown here. */
    fun removeMedia(id: String) {
        views.remove(id)?.let(container::removeView)
    }

    /** Takes out every view shown here. */
    fun clear() {
        views.values.forEach(container::removeView)
        views.clear()
    }

    fun release() = clear()
}
