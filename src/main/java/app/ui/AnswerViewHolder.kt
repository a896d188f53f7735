package app.ui

import android.view.View
import android.widget.TextView

import app.base.ViewIds

import ui.holder.SimpleViewHolder

class AnswerViewHolder(itemVIew: View) : SimpleViewHolder(itemVIew) {

    /**
     * The row layout must contain ViewIds.answerChild, which is looked up on every bind.
     */
    fun bind(answer: Answer) {
        itemView.findViewById<TextView>(ViewIds.answerChild).text = answer.text
    }
}
