package app.ui

import android.view.View
import android.widget.TextView

import air.HomeWAV.R

import ui.holder.SimpleViewHolder

class AnswerViewHolder(itemVIew: View) : SimpleViewHolder(itemVIew) {

    /**
     * The row layout must contain R.id.answerChild, which is looked up on every bind.
     */
    fun bind(answer: Answer) {
        itemView.findViewById<TextView>(R.id.answerChild)!!.text = answer.text
    }
}
