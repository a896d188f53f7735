package app.ui.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * spaceHeight is in pixels, since Rect offsets are pixels.
 */
class SpaceItemDecoration(private val spaceHeight: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Apply top space only to the first item
        if (parent.getChildAdapterPosition(view) == 0) {
            // Later rows get no top offset, so adjacent rows are separated by one spaceHeight, not
            // two.
            outRect.top = spaceHeight
        }
        // Apply spacing to left, right, and bottom for all items
        outRect.left = spaceHeight
        outRect.right = spaceHeight
        outRect.bottom = spaceHeight
    }
}
