/*
 * Lists Inmate records as rows with full name, formatted occupant id, an initials avatar and, when
 * the adapter is built with isOnlineVisible, an online-status indicator. ListAdapter diffs each
 * submitted list with InmateDiffCallback, and each tap passes the row's Inmate to clickListener.
 */
package adapters

import android.annotation.SuppressLint
import android.graphics.drawable.LevelListDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.signup.Inmate
import app.ui.binding.ItemInmateSummaryBinding
import app.ui.ext.buildRoundMessage
import app.ui.ext.toInitials
import phone.formatAsPhoneNumber
import util.hide
import util.show
import app.chat.AvailabilityStatus

class InmateAdapter(
    private val clickListener: (Inmate) -> Unit,
    private val isOnlineVisible: Boolean
) : ListAdapter<Inmate, InmateAdapter.InmateViewHolder>(InmateDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InmateViewHolder {
        val binding =
            ItemInmateSummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return InmateViewHolder(binding)
    }

    override fun onBindViewHolder(holder: InmateViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class InmateViewHolder(private val binding: ItemInmateSummaryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("UseCompatLoadingForDrawables")
        fun bind(inmate: Inmate) {
            // The first and last names are joined with a space, and the same string feeds both the
            // title and the avatar initials.
            val name = "${inmate.firstName} ${inmate.lastName}"
            binding.value.text = name
            binding.root.setOnClickListener {
                clickListener.invoke(inmate)
            }
            val jailLabel = itemView.resources.getString(R.string.common_jail_number)

            binding.detail.text = inmate.occupantId.formatAsPhoneNumber()

            // The subtitle is hidden only when flag is exactly "yes" and isFlagOverridden is
            // false; the label gets the jail-number string in both branches.
            if (inmate.flag == "yes" && !inmate.isFlagOverridden) {
                binding.subtitle.hide()
                binding.label.text = jailLabel
            } else {
                binding.subtitle.show()
                binding.label.text = jailLabel
            }

            val drawable = itemView.context.buildRoundMessage(name.toInitials())

            binding.icon.setImageDrawable(drawable)

            // When isOnlineVisible is false this block is skipped and statusView keeps whatever
            // visibility it already has. Otherwise ONLINE sets level 2, OFFLINE 1 and anything
            // else 0, and the indicator background must be a LevelListDrawable.
            if (isOnlineVisible) {
                binding.statusView.root.show()

                val level = when (inmate.onlineStatus) {
                    AvailabilityStatus.ONLINE -> 2
                    AvailabilityStatus.OFFLINE -> 1
                    else -> 0
                }
                val drawableStatus = binding.statusView.indicator.background
                val levelDrawble = (drawableStatus as LevelListDrawable)
                levelDrawble.level = level
            }
        }
    }

    object InmateDiffCallback : DiffUtil.ItemCallback<Inmate>() {
        override fun areContentsTheSame(oldItem: Inmate, newItem: Inmate): Boolean =
            oldItem == newItem

        /**
         * Rows match by inmateId while contents use full equality, so changed details for the same
         * inmate rebind the existing row.
         */
        override fun areItemsTheSame(oldItem: Inmate, newItem: Inmate): Boolean =
            oldItem.inmateId == newItem.inmateId
    }
}
