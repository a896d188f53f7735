/*
 * Shows a read-only list of cards in a RecyclerView. ListAdapter diffs each submitted list with
 * DIFF_CALLBACK. onCreateViewHolder inflates a row, and onBindViewHolder passes the card at that
 * position to its holder, which loads the icon with Glide, fills the last-four label and shows or
 * hides the default label. EditCardAdapter reuses the same DIFF_CALLBACK.
 */
package card

import air.HomeWAV.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewIds
import app.chat.Card
import util.hide
import util.show
import com.bumptech.glide.Glide

class CardAdapter : ListAdapter<Card, CardAdapter.CardViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        return CardViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_card, parent, false)
        )
    }

    class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(card: Card) {
            Glide.with(itemView.context)
                .load(card.getIconRes())
                .into(itemView.findViewById<ImageView>(ViewIds.cardIcon))
            itemView.findViewById<TextView>(ViewIds.cardNumbers).text =
                itemView.resources.getString(R.string.label_card_numbers, card.last4)
            // Both branches are needed because rows are recycled: without hide(), a row that last
            // showed a default card would keep its label.
            if (card.isDefault) itemView.findViewById<TextView>(ViewIds.defaultLabel).show()
            else itemView.findViewById<TextView>(ViewIds.defaultLabel).hide()
        }
    }

    companion object {
        /**
         * Rows are matched by token, and their contents are compared with Card's own equals. A
         * card with an unchanged token but a changed isDefault is rebound in place instead of
         * being removed and re-inserted.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Card> = object : DiffUtil.ItemCallback<Card>() {
            override fun areItemsTheSame(oldItem: Card, newItem: Card): Boolean {
                return oldItem.token == newItem.token
            }

            override fun areContentsTheSame(oldItem: Card, newItem: Card): Boolean {
                return oldItem == newItem
            }
        }
    }
}
