/*
 * Keeps a single-choice selection across image, GIF and video items. All three delegates share the
 * selection handler and read selectedItemPosition through a property reference. Selection changes
 * notify only the affected rows with Boolean payloads, so holders toggle the radio button without
 * reloading media.
 */
package app.media

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.visitor.model.MediaItem

class MediaSelectionAdapter : ListDelegationAdapter<List<MediaItem>>() {
    /**
     * NO_POSITION means nothing is selected.
     */
    var selectedItemPosition =
        RecyclerView.NO_POSITION
        private set

    private var onSelectionChanged: ((Int) -> Unit)? = null

    init {
        delegatesManager.addDelegate(ImageAdapter(::onSelectedPositionChanged, ::selectedItemPosition))
            .addDelegate(GifAdapter(::onSelectedPositionChanged, ::selectedItemPosition))
            .addDelegate(VideoAdapter(::onSelectedPositionChanged, ::selectedItemPosition))
    }

    // Tapping the selected item clears the selection; tapping another item moves it there
    private fun onSelectedPositionChanged(position: Int) {
        if (selectedItemPosition == RecyclerView.NO_POSITION) {
            selectedItemPosition = position
            // The true/false payloads match the holders' payload.last() as Boolean.
            notifyItemChanged(position, true)
        } else if (selectedItemPosition == position) {
            notifyItemChanged(selectedItemPosition, false)
            selectedItemPosition = RecyclerView.NO_POSITION
        } else {
            // Example: with row 2 selected, tapping row 5 unchecks row 2, stores 5, then checks
            // row 5.
            notifyItemChanged(selectedItemPosition, false)
            selectedItemPosition = position
            notifyItemChanged(selectedItemPosition, true)
        }

        // The listener gets the new position, or NO_POSITION after a deselect.
        onSelectionChanged?.invoke(selectedItemPosition)
    }

    fun setOnSelectionChanged(listener: ((Int) -> Unit)?) {
        onSelectionChanged = listener
    }
}
