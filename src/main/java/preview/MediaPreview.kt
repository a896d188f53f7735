package preview

import android.view.View
import android.view.ViewGroup
import fm.lanvozo.RtcLocalMedia

/**
 * Shows a local media's view in a container, filling it.
 */
class MediaPreview(private val container: ViewGroup) {

    /** Moves the media's view into the container; a media without a view shows nothing. */
    fun attachMedia(media: RtcLocalMedia<View>) {
        val view = media.view ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        container.removeAllViews()
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
