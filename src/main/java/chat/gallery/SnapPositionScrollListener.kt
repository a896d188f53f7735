/*
 * Watches a RecyclerView's scrolling to report which item a SnapHelper snaps to and which item is
 * last visible. The snap position is checked when the scroll state changes and is reported only if
 * it differs from the last value sent. The last visible position is forwarded on every scroll
 * callback without filtering. No callback is made while listener is null.
 */
package chat.gallery

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

class SnapPositionScrollListener(
    private val snapHelper: SnapHelper,
    private var listener: SnapPositionListener?
) : RecyclerView.OnScrollListener() {

    /**
     * Starts at -1, so the first real snap position always counts as a change.
     */
    private var lastSnapPosition = -1

    private fun findSnapPosition(
        snapHelper: SnapHelper,
        recyclerView: RecyclerView
    ): Int {

        // Returns -1 when there is no layout manager or no view to snap to, as with an empty list.
        val layoutManager = recyclerView.layoutManager
            ?: return -1

        val view = snapHelper.findSnapView(layoutManager)
            ?: return -1

        return layoutManager.getPosition(view)
    }

    private fun dispatchSnapPosition(recyclerView: RecyclerView) {

        val position = findSnapPosition(snapHelper, recyclerView)

        // If the list settles on position 4 several times in a row, 4 is reported only once.
        if (lastSnapPosition != position) {
            listener?.onSnapPositionChanged(position)
            lastSnapPosition = position
        }
    }


    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        dispatchSnapPosition(recyclerView)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The list must use a LinearLayoutManager or a subclass; any other manager, or none, makes
        // this cast throw.
        val manager = recyclerView.layoutManager as LinearLayoutManager
        listener?.onLastVisiblePositionChanged(manager.findLastVisibleItemPosition())
    }
}
