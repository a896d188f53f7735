/*
 * Shows a low-balance warning row for a Notification whose content names the inmate, with an
 * add-funds button that calls the adapter's listener. The message text is chosen from the
 * content's subtype, and the button is wired only after a recognised subtype has set the text.
 */
package app.chat.item

import air.HomeWAV.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.chat.Notification
import app.chat.NotificationContent

internal class LowBalanceViewHolder(
        itemView: View,
        private val onClickListener: () -> Unit
) : RecyclerView.ViewHolder(itemView) {

    /**
     * format is a string resource with one placeholder, which takes the inmate's name (the low
     * balance notifications carry no amount).
     */
    private fun showText(@StringRes format: Int, inmateName: String) {
        itemView.findViewById<TextView>(R.id.messageTextView).text = itemView.resources
                .getString(format, inmateName)
    }

    fun bind(notification: Notification) {
        // Any other content type returns early, leaving both the text and the button's listener as
        // they were from the view's previous bind.
        when (val content = notification.content) {
            is NotificationContent.BalanceBelowZeroContent -> showText(R.string.notification_balance_zero, content.inmateName)
            is NotificationContent.BalanceBelowTwoContent -> showText(R.string.notification_balance_below_two, content.inmateName)
            else -> return
        }

        itemView.findViewById<TextView>(R.id.addFundsButton).setOnClickListener {
            onClickListener()
        }
    }

    companion object {

        fun create(parent: ViewGroup, onClickListener: () -> Unit): LowBalanceViewHolder {
            val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_low_balance, parent, false)

            return LowBalanceViewHolder(view, onClickListener)
        }
    }
}
