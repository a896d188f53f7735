/*
 * Turns RecyclerView scroll events into SnapPositionListener calls. On each scroll-state change it
 * finds the snapped view and reports that view's adapter position only when it differs from the
 * last one reported. It reports -1 when there is no layout manager or snap view, but because
 * lastSnapPosition starts at -1, a first -1 is not reported. Every onScrolled call reports the
 * last visible position.
 */
package app.gallery

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

class SnapScrollListener(
    private val snapHelper: SnapHelper,
    onSnapPositionChangeListener: SnapPositionListener?
) : RecyclerView.OnScrollListener() {

    private var listener: SnapPositionListener? = onSnapPositionChangeListener

    private var lastSnapPosition = -1

    private fun findSnapPosition(helper: SnapHelper, recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager ?: return -1
        val snapView = helper.findSnapView(layoutManager) ?: return -1
        return layoutManager.getPosition(snapView)
    }

    private fun dispatchSnapPosition(recyclerView: RecyclerView) {
        val position = findSnapPosition(snapHelper, recyclerView)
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

        // This cast throws if the layout manager is not a LinearLayoutManager.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        listener?.onLastVisiblePositionChanged(layoutManager.findLastVisibleItemPosition())
    }
}
