/*
 * A mixed media list with at most one selected row. Image, GIF and video delegates all share this
 * adapter's click handler and selection getter. A click in any holder changes the selection, posts
 * Boolean payload notifications so only the radio buttons rebind, and then reports the new
 * position to the listener.
 */
package media2

import com.tallafen.visitor.model.Media
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class MediaAdapter : ListDelegationAdapter<List<Media>>() {
    /**
     * -1 means no row is selected. Only the click handler changes this value.
     */
    var selectedItemPosition = -1
        private set

    init {
        // Registers one delegate per media type
        delegatesManager.addDelegate(ImageAdapter(::onSelectedPositionChanged, ::selectedItemPosition))
                .addDelegate(GifAdapter(::onSelectedPositionChanged, ::selectedItemPosition))
                .addDelegate(VideoAdapter(::onSelectedPositionChanged, ::selectedItemPosition))
    }

    /**
     * Receives the resulting position after every click, including -1 when a row is deselected.
     */
    var onSelectionChanged: ((Int) -> Unit)? = null

    /**
     * Example: row 2 is selected and row 5 is clicked, so row 2 gets false, the selection becomes
     * 5 and row 5 gets true. Clicking 5 again sends false and resets to -1.
     */
    private fun onSelectedPositionChanged(position: Int) {
        when (selectedItemPosition) {
            -1 -> {
                selectedItemPosition = position
                notifyItemChanged(position, true)
            }

            position -> {
                notifyItemChanged(selectedItemPosition, false)
                selectedItemPosition = -1 // deselect if same item is selected twice
            }

            else -> {
                notifyItemChanged(selectedItemPosition, false)
                selectedItemPosition = position
                notifyItemChanged(position, true)
            }
        }
        onSelectionChanged?.invoke(selectedItemPosition)
    }
}
