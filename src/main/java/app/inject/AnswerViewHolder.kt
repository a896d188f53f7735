/*
 * Shows an Answer's text in the row's text_answer view each time bind is called for a recycled
 * row.
 */
package app.inject

import android.view.View
import android.widget.TextView
import ui.holder.SimpleViewHolder

class AnswerViewHolder(itemVIew: View) : SimpleViewHolder(
    itemVIew
) {
    fun bind(answer: Answer) {
        val text = itemView.findViewById<TextView>(R.id.text_answer)
        text.setText(answer.text)
    }
}
