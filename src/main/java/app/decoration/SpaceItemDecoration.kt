/*
 * Gives every RecyclerView item a spaceHeight offset on its left, right and bottom, and adds a top
 * offset in one case only.
 */
package app.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(private val spaceHeight: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The top offset is written only when parent.k0(view) returns 0; for any other result
        // outRect.top is left unchanged.
        if(parent.k0(view) == 0) {
            outRect.top = spaceHeight
        }

        outRect.left = spaceHeight
        outRect.right = spaceHeight
        outRect.bottom = spaceHeight
    }
}
