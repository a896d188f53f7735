/*
 * Connects a RecyclerView to the image adapter with a custom layout manager, spacing and centering
 * decorations, and a linear snap helper. Snap and scroll changes are then turned into the
 * selection and last-visible callbacks passed to attach. attach must run before centerItemAt or
 * setMedia, because both use the lateinit view and layout manager. When new media arrives, the
 * chosen item is scrolled into view and, on the next pre-draw, offset so it sits where the snap
 * helper would settle it.
 */
package chat.gallery

import decorations.SpacingItemDecoration
import adapters.CenterItemDecoration
import android.view.View
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.tallafen.visitor.ui.fragment.conversations.chat.gallery.ProminentLayoutManager

class GalleryViewController(private val imagesAdapter: GalleryImagesAdapter) : SnapPositionListener {

    /**
     * Lazy so that attachToRecyclerView and the scroll listener share the same snap helper
     * instance.
     */
    private val lazySnapHelper = lazy { createSnapHelper() }
    private lateinit var recyclerView: RecyclerView
    private lateinit var rvLayoutManager: LinearLayoutManager

    private var onLastVisiblePosChange: (Int) -> Unit = ::ignoreLastVisiblePos
    private var onImageSelected: (Int) -> Unit = ::ignoreImageSelected

    override fun onSnapPositionChanged(position: Int) {
        onImageSelected(position)
    }

    override fun onLastVisiblePositionChanged(lastVisiblePos: Int) {
        onLastVisiblePosChange(lastVisiblePos)
    }

    fun attach(
        recyclerView: RecyclerView,
        onLastVisiblePosChang: (Int) -> Unit,
        onImageSelectedAtPosition: (Int) -> Unit
    ) {
        this.onLastVisiblePosChange = onLastVisiblePosChang
        this.onImageSelected = onImageSelectedAtPosition
        this.recyclerView = recyclerView
        rvLayoutManager = ProminentLayoutManager(recyclerView.context)
        // Item clicks go straight to the selection callback, the same one that snap changes use.
        imagesAdapter.setOnSelect(onImageSelectedAtPosition)
        recyclerView.adapter = imagesAdapter
        recyclerView.layoutManager = rvLayoutManager
        recyclerView.addItemDecoration(SpacingItemDecoration(16))
        recyclerView.addItemDecoration(CenterItemDecoration())
        lazySnapHelper.value.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(SnapPositionScrollListener(snapHelper = lazySnapHelper.value, listener = this));
    }

    fun centerItemAt(position: Int) {
        recyclerView.scrollToPosition(position)
        // Returns early when the view has not been laid out yet, which can happen right after
        // scrollToPosition.
        val view = rvLayoutManager.findViewByPosition(position) ?: return
        val result = lazySnapHelper.value
            .calculateDistanceToFinalSnap(rvLayoutManager, view) ?: return
        val (dx, dy) = result
        if (dx != 0 || dy != 0) {
            recyclerView.scrollBy(dx, dy)
        }
    }

    fun setMedia(media: List<String>, selectedImagePosition: Int) {
        // An unchanged list skips both the submit and the centering.
        if (imagesAdapter.currentList != media) {
            imagesAdapter.submitList(media)
            if (pendingScroll) {
                smoothCenterItem(selectedImagePosition)
            }
        }
    }

    // Only the first centering after a media change is applied; cleared once it has run.
    private var pendingScroll = true

    private inner class CenterScrollRunnable(private val view: View, private val position: Int) : Runnable {
        override fun run() {
            val centerView = rvLayoutManager.findViewByPosition(position) ?: return
            val result = lazySnapHelper.value.calculateDistanceToFinalSnap(rvLayoutManager, centerView) ?: return
            val (dx, _) = result
            // The offset is measured from the start edge, so -dx shifts the item by the snap
            // distance. For example, an item at offset 0 with dx = -200 ends up 200 px in.
            rvLayoutManager.scrollToPositionWithOffset(position, -dx)
            pendingScroll = false
        }
    }

    private fun smoothCenterItem(position: Int) {
        rvLayoutManager.scrollToPosition(position)
        OneShotPreDrawListener.add(recyclerView, CenterScrollRunnable(recyclerView, position))
    }

    private fun createSnapHelper(): LinearSnapHelper {
        return LinearSnapHelper()
    }

    private fun ignoreImageSelected(position: Int) {}

    private fun ignoreLastVisiblePos(position: Int) {}
}
