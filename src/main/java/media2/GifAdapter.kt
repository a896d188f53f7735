package media2

import air.HomeWAV.R
import android.view.LayoutInflater
import android.view.ViewGroup
import com.tallafen.visitor.model.Media
import ta.b_2

class GifAdapter(
        private val onItemSelectedListener: (Int) -> Unit,
        private val getSelectedItemPosition: () -> Int
) : b_2<Media.GifMedia, Media, GifViewHolder>() {

    // Whether this delegate handles the item
    override fun h(item: Media, items: List<Media>, position: Int) =
            item is Media.GifMedia

    // Creates the view holder
    override fun c(parent: ViewGroup) =
            GifViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_gif, parent, false),
                    onItemSelectedListener
            )

    // Binds the item to the view holder
    override fun j(gif: Media.GifMedia, holder: GifViewHolder, payload: MutableList<Any>) {
        // Selection is read at bind time rather than at construction, so every bind sees the
        // current selection; the payload goes through unchanged for partial rebinds.
        holder.bindGif(gif, getSelectedItemPosition(), payload)
    }
}
