package app.facilities

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Pads the first and last items so that they can sit in the middle of the parent.
class CenteringItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val index = parent.getChildAdapterPosition(view)
        // Needs a fixed pixel width. MATCH_PARENT or WRAP_CONTENT are negative here. Example:
        // parent 1080, view 600 gives 240 per side.
        val viewWidth = view.layoutParams.width
        val sidePadding = (parent.width - viewWidth) / 2
        // With one item, only the first branch runs, so it gets left padding only.
        when (index) {
            0 -> {
                outRect.left = sidePadding
            }
            state.itemCount - 1 -> {
                outRect.right = sidePadding
            }
        }
    }
}
