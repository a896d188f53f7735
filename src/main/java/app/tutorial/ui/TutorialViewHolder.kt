/*
 * Binds one tutorial row: it picks a button image by row position, loads that image with Glide,
 * and reports the row's URL when the image is tapped.
 */
package app.tutorial.ui

import air.HomeWAV.R
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

class TutorialViewHolder(
    itemView: View,
    private val itemClickListener: (String) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    fun bind(introVideoUrl: String) {
        // Positions 0 and 1 get their own drawables; every later row, such as position 5, reuses
        // tutorial_button_3.
        val src = when (layoutPosition) {
            0 -> R.drawable.tutorial_button_1
            1 -> R.drawable.tutorial_button_2
            else -> R.drawable.tutorial_button_3
        }
        Glide.with(itemView.context)
            .load(src)
            .into(itemView.findViewById<ImageView>(R.id.imageView))
        itemView.findViewById<ImageView>(R.id.imageView).setOnClickListener {
            itemClickListener(introVideoUrl)
        }
    }
}
