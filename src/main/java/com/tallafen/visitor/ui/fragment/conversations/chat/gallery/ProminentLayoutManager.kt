/*
 * A horizontal LinearLayoutManager that shrinks each attached child by how far its center lies
 * from the layout's horizontal center. After every horizontal scroll and every completed layout,
 * it recomputes scaleX and scaleY for every child. The child nearest the center keeps full size,
 * and children farther out shrink down to 1 - scaleDownBy.
 */
package com.tallafen.visitor.ui.fragment.conversations.chat.gallery

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

class ProminentLayoutManager(
    context: Context,
    private val minScaleDistanceFactor: Float = 1.5f,
    private val scaleDownBy: Float = 0.5f,
) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false),
    RecyclerView.SmoothScroller.ScrollVectorProvider {

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ) = super.scrollHorizontallyBy(dx, recycler, state).also {
        // The distance actually scrolled is returned unchanged; rescaling runs afterwards, so it
        // uses the children's new positions.
        if (orientation == HORIZONTAL) {
            updateChildScale()
        }
    }

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        updateChildScale()
    }

    private fun updateChildScale() {
        val lmCenterX = (width / 2f)
        // Past this distance the scale stops shrinking; with the default factor 1.5 it equals
        // three quarters of the layout width.
        val minScaleDistance = lmCenterX * minScaleDistanceFactor

        for (childIndex in 0 until childCount) {
            val childView = requireNotNull(getChildAt(childIndex))

            val childCenterX = (childView.left + childView.right) / 2f
            // The distance is measured in units of minScaleDistance. With lmCenterX 500, a child
            // 375 px off center gives 375 / 750 = 0.5. Capped at 1, the scale is 1 - 0.5
            // * 0.5 = 0.75.
            val childScale = min(abs(childCenterX - lmCenterX) / minScaleDistance, 1f).let {
                1f - it * scaleDownBy
            }
            childView.scaleX = childScale
            childView.scaleY = childScale
        }
    }

}
