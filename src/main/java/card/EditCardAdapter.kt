/*
 * Shows an editable list of cards. Each row reports a delete tap and default-checkbox changes back
 * through the two constructor callbacks. Rows are diffed with CardAdapter.DIFF_CALLBACK, so they
 * are matched by token.
 */
package card

import air.HomeWAV.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewIds
import app.chat.Card
import com.bumptech.glide.Glide

class EditCardAdapter(
    private val onDelete: (card: Card) -> Unit,
    private val onChange: (card: Card, isDefault: Boolean) -> Unit
) : ListAdapter<Card, EditCardAdapter.EditCardViewHolder>(CardAdapter.DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: EditCardViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditCardViewHolder {
        return EditCardViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_card_edit, parent, false)
        )
    }

    /**
     * Declared inner so that bind can reach the adapter's onDelete and onChange callbacks.
     */
    inner class EditCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(card: Card) {
            Glide.with(itemView.context).load(card.getIconRes()).into(itemView.findViewById<ImageView>(ViewIds.cardIcon))
            itemView.findViewById<TextView>(ViewIds.cardNumbers).text =
                itemView.resources.getString(R.string.label_card_numbers, card.last4)
            // Detach the listener of a previously bound card before updating the state
            itemView.findViewById<CheckBox>(ViewIds.defaultCheckbox).setOnCheckedChangeListener(null)
            // Because the old listener was removed first, this programmatic update calls no
            // onChange. Otherwise a recycled row would report a change that the user never made.
            itemView.findViewById<CheckBox>(ViewIds.defaultCheckbox).isChecked = card.isDefault

            // The listener is replaced on every bind, so a tap always deletes the card currently
            // shown in this row.
            itemView.findViewById<TextView>(ViewIds.deleteButton).setOnClickListener { onDelete(card) }
            // Attached only after isChecked is set, so only user toggles reach onChange. The card
            // passed is the one bound at that time, and it still carries the old isDefault.
            itemView.findViewById<CheckBox>(ViewIds.defaultCheckbox).setOnCheckedChangeListener { _, isChecked ->
                onChange(card, isChecked)
            }
        }
    }
}
