/*
 * Turns a RecyclerView into an image strip where one item snaps into place, and relays position
 * changes to two callbacks. attach must run first: it stores the callbacks and installs the
 * adapter, ProminentLayoutManager, spacing and centering decorations, the LinearSnapHelper and a
 * SnapScrollListener that reports back to this class. Snap and last-visible positions from that
 * listener go to the stored callbacks. updateMedia submits a changed list and, until one snap has
 * been applied, moves the given position to its snapped place after the next layout.
 */
package app.gallery

import android.view.View
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import app.ui.recycler.SpaceItemDecoration
import app.facilities.CenteringItemDecoration
import com.tallafen.visitor.ui.fragment.conversations.chat.gallery.ProminentLayoutManager

class GalleryController(private val imagesAdapter: GalleryImagesAdapter) : SnapPositionListener {

    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager
    private val snapHelper by lazy { LinearSnapHelper() }

    private var lastVisiblePosListener: (Int) -> Unit = {}
    private var imageSelectedListener: (Int) -> Unit = {}
    /**
     * Starts true and is cleared after the first scrollToPositionAndSnap that finds its view, so
     * later list updates keep the user's scroll position.
     */
    private var snapEnabled: Boolean = true

    override fun onSnapPositionChanged(position: Int) {
        imageSelectedListener.invoke(position)
    }

    override fun onLastVisiblePositionChanged(position: Int) {
        lastVisiblePosListener.invoke(position)
    }

    private fun scrollToPositionAndSnap(position: Int){
        layoutManager.scrollToPosition(position)
        // scrollToPosition only requests a layout, so the view does not exist yet; this one-shot
        // listener runs after layout, when findViewByPosition can return it.
        OneShotPreDrawListener.add(recyclerView, Runnable {
            val snapView: View? = layoutManager.findViewByPosition(position)
            if (snapView != null) {
                val snapDistance = snapHelper.calculateDistanceToFinalSnap(layoutManager, snapView)
                if (snapDistance != null) {
                    // Uses the negated horizontal snap distance as the item's start offset; if the
                    // helper reports 40 px, the item is laid out 40 px before the start edge.
                    layoutManager.scrollToPositionWithOffset(position, -snapDistance[0])
                    snapEnabled = false
                }
            }
        })
    }

    fun attach(
        recyclerView: RecyclerView,
        onLastVisiblePosChang: (Int) -> Unit,
        onImageSelectedAtPosition: (Int) -> Unit
    ) {
        lastVisiblePosListener = onLastVisiblePosChang
        imageSelectedListener = onImageSelectedAtPosition

        this.recyclerView = recyclerView
        layoutManager = ProminentLayoutManager(recyclerView.context)

        // Item clicks reach the same callback as snap changes, so both report a selected position.
        imagesAdapter.setOnImageSelected(onImageSelectedAtPosition)

        this.recyclerView.adapter = imagesAdapter
        this.recyclerView.layoutManager = layoutManager
        this.recyclerView.addItemDecoration(SpaceItemDecoration(16))
        this.recyclerView.addItemDecoration(CenteringItemDecoration())

        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(SnapScrollListener(snapHelper, this))
    }

    /**
     * Only takes effect if the target view is already laid out; otherwise it returns after
     * requesting the scroll, with no snap correction.
     */
    fun alignToPosition(position: Int) {
        recyclerView.scrollToPosition(position)
        val snapView: View = layoutManager.findViewByPosition(position) ?: return
        val snapDistance = snapHelper.calculateDistanceToFinalSnap(layoutManager, snapView)
        if (snapDistance != null) {
            val dist0 = snapDistance[0]
            val dist1 = snapDistance[1]
            if (dist0 != 0 || dist1 != 0) {
                recyclerView.scrollBy(dist0, dist1)
            }
        }
    }

    fun updateMedia(media: List<String>, position: Int) {
        // Equal lists skip both resubmission and the snap.
        if (imagesAdapter.currentList != media) {
            imagesAdapter.submitList(media)

            if(snapEnabled){
                scrollToPositionAndSnap(position)
            }
        }
    }
}
