package com.tallafen.visitor.ui.fragment.conversations.chat.gallery

import Vf.j_2
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Horizontal LinearLayoutManager that scales each child by its distance from lmCenterX. The scale
 * is 1 minus the distance ratio times scaleDownBy.
 */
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
        if (s2() == 0) {
            updateChildScale()
        }
    }

    /**
     * Scales are also recomputed after every layout pass, so children laid out without a scroll
     * get the right size.
     */
    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        updateChildScale()
    }

    private fun updateChildScale() {
        val lmCenterX = (t0() / 2f)
        val minScaleDistance = lmCenterX * minScaleDistanceFactor

        for (childIndex in 0 until P()) {
            val childView = requireNotNull(O(childIndex))

            val childCenterX = (childView.left + childView.right) / 2f
            // The distance is measured in units of minScaleDistance. With lmCenterX 500, a child
            // 375 px off center gives 375 / 750 = 0.5. If j_2.g yields that, the scale is 1 - 0.5
            // * 0.5 = 0.75.
            val childScale = j_2.g(abs(childCenterX - lmCenterX) / minScaleDistance, 1f).let {
                1f - it * scaleDownBy
            }
            childView.scaleX = childScale
            childView.scaleY = childScale
        }
    }

}
