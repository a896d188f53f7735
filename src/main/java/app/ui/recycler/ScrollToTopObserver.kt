/*
 * Scrolls a RecyclerView back to position 0 after every kind of adapter change: full refresh,
 * range update (with or without payload), insert, move or remove. Each callback first reads the
 * adapter's item count after the change, so no scroll is attempted on an empty list. It only acts
 * once registered on that adapter.
 */
package app.ui.recycler

import androidx.recyclerview.widget.RecyclerView

class ScrollToTopObserver(
    private val recyclerView: RecyclerView, private val adapter: RecyclerView.Adapter<*>
) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        // A removal that empties the list leaves itemCount at 0, so it skips the scroll.
        if (adapter.itemCount > 0) recyclerView.scrollToPosition(0)
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        if (adapter.itemCount > 0) recyclerView.scrollToPosition(0)
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        if (adapter.itemCount > 0) recyclerView.scrollToPosition(0)
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (adapter.itemCount > 0) recyclerView.scrollToPosition(0)
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        if (adapter.itemCount > 0) recyclerView.scrollToPosition(0)
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        if (adapter.itemCount > 0) recyclerView.scrollToPosition(0)
    }
}
