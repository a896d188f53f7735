/*
 * Adapter delegate that claims only GifMedia items in a mixed Media list and inflates item_gif
 * rows for them. It passes the shared click callback into each holder and reads the current
 * selection on every bind.
 */
package media2

import air.HomeWAV.R
import android.view.LayoutInflater
import android.view.ViewGroup
import com.tallafen.visitor.model.Media
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class GifAdapter(
        private val onItemSelectedListener: (Int) -> Unit,
        private val getSelectedItemPosition: () -> Int
) : AbsListItemAdapterDelegate<Media.GifMedia, Media, GifViewHolder>() {

    // Whether this delegate handles the item
    override fun isForViewType(item: Media, items: List<Media>, position: Int) =
            item is Media.GifMedia

    // Creates the view holder
    override fun onCreateViewHolder(parent: ViewGroup) =
            GifViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_gif, parent, false),
                    onItemSelectedListener
            )

    // Binds the item to the view holder
    override fun onBindViewHolder(gif: Media.GifMedia, holder: GifViewHolder, payload: MutableList<Any>) {
        // The getter is called at bind time, so each bind sees the live selection. A non-empty
        // payload lets the holder update only its checked state.
        holder.bindGif(gif, getSelectedItemPosition(), payload)
    }
}
