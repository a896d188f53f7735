package app.gallery

import android.view.View
import androidx.core.view.y0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.v_2
import app.decoration.SpacingItemDecoration
import app.facilities.CenteringItemDecoration
import com.tallafen.visitor.ui.fragment.conversations.chat.gallery.ProminentLayoutManager

class GalleryController(private val imagesAdapter: GalleryImagesAdapter) : SnapPositionListener {

    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager
    private val snapHelper by lazy { v_2() }

    private var lastVisiblePosListener: (Int) -> Unit = {}
    private var imageSelectedListener: (Int) -> Unit = {}
    /**
     * Cleared after the first successful programmatic snap, so later media updates leave the
     * scroll position alone.
     */
    private var snapEnabled: Boolean = true

    override fun onSnapPositionChanged(position: Int) {
        imageSelectedListener.invoke(position)
    }

    override fun onLastVisiblePositionChanged(position: Int) {
        lastVisiblePosListener.invoke(position)
    }

    private fun scrollToPositionAndSnap(position: Int){
        layoutManager.B1(position)
        y0_2.a(recyclerView, Runnable {
            // A null view or distance leaves snapEnabled true, so the next media change tries
            // again.
            val snapView: View? = layoutManager.E(position)
            if (snapView != null) {
                val snapDistance = snapHelper.c(layoutManager, snapView)
                if (snapDistance != null) {
                    // Only the x component is applied, negated, as the offset.
                    layoutManager.F2(position, -snapDistance[0])
                    snapEnabled = false
                }
            }
        })
    }

    /**
     * Must run before alignToPosition or updateMedia, which use the lateinit fields set here.
     */
    fun attach(
        recyclerView: RecyclerView,
        onLastVisiblePosChang: (Int) -> Unit,
        onImageSelectedAtPosition: (Int) -> Unit
    ) {
        lastVisiblePosListener = onLastVisiblePosChang
        imageSelectedListener = onImageSelectedAtPosition

        this.recyclerView = recyclerView
        layoutManager = ProminentLayoutManager(recyclerView.context)

        // Taps and snap changes both reach this callback, so one tap followed by a snap can report
        // a position twice.
        imagesAdapter.setOnImageSelected(onImageSelectedAtPosition)

        this.recyclerView.adapter = imagesAdapter
        this.recyclerView.layoutManager = layoutManager
        this.recyclerView.j(SpacingItemDecoration(16))
        this.recyclerView.j(CenteringItemDecoration())

        snapHelper.b(recyclerView)
        recyclerView.n(SnapScrollListener(snapHelper, this))
    }

    fun alignToPosition(position: Int) {
        recyclerView.F1(position)
        // Returns without aligning when the target view is not laid out.
        val snapView: View = layoutManager.E(position) ?: return
        val snapDistance = snapHelper.c(layoutManager, snapView)
        if (snapDistance != null) {
            val dist0 = snapDistance[0]
            val dist1 = snapDistance[1]
            // Skips scrollBy when already aligned on both axes.
            if (dist0 != 0 || dist1 != 0) {
                recyclerView.scrollBy(dist0, dist1)
            }
        }
    }

    fun updateMedia(media: List<String>, position: Int) {
        if (imagesAdapter.f() != media) {
            imagesAdapter.i(media)

            if(snapEnabled){
                scrollToPositionAndSnap(position)
            }
        }
    }
}
