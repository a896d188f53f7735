package app.inject

import android.view.View
import android.widget.TextView
import Xd.a_2

class AnswerViewHolder(itemVIew: View) : a_2(
    itemVIew
) {
    fun bind(answer: Answer) {
        // The view is looked up again on every bind.
        val text = itemView.findViewById<TextView>(R.id.text_answer)
        text.setText(answer.text)
    }
}
