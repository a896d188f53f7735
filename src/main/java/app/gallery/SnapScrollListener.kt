package app.gallery

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.z_2

class SnapScrollListener(
    private val snapHelper: z_2,
    onSnapPositionChangeListener: SnapPositionListener?
) : RecyclerView.u_2() {

    private var listener: SnapPositionListener? = onSnapPositionChangeListener

    /**
     * Starting at the same -1 that findSnapPosition returns means nothing is reported until a real
     * position appears.
     */
    private var lastSnapPosition = -1

    private fun findSnapPosition(helper: z_2, recyclerView: RecyclerView): Int {
        // -1 covers both a missing layout manager and no view returned by the helper.
        val layoutManager = recyclerView.layoutManager ?: return -1
        val snapView = helper.g(layoutManager) ?: return -1
        return layoutManager.l0(snapView)
    }

    private fun dispatchSnapPosition(recyclerView: RecyclerView) {
        val position = findSnapPosition(snapHelper, recyclerView)
        // Only changes are forwarded, so repeated state callbacks for the same item fire once.
        if (lastSnapPosition != position) {
            listener?.onSnapPositionChanged(position)
            lastSnapPosition = position
        }
    }

    override fun a(recyclerView: RecyclerView, newState: Int) {
        super.a(recyclerView, newState)
        dispatchSnapPosition(recyclerView)
    }

    override fun b(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.b(recyclerView, dx, dy)

        // The cast throws if the layout manager is null or not a LinearLayoutManager.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        listener?.onLastVisiblePositionChanged(layoutManager.g2())
    }
}
