/*
 * Shows one question title and spins the row's icon by half a turn in onSelected and back in
 * onUnselected.
 */
package app.inject

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import ui.holder.ClickableViewHolder
import com.tallafen.visitor.ui.fragment.account.Question

class QuestionViewHolder(itemView: View) : ClickableViewHolder(itemView) {

    fun bindQuestion(question: Question) {
        val text = itemView.findViewById<TextView>(R.id.text_question)
        text.text = question.title
    }

    // Rotates the icon from 180 to 360 degrees.
    override fun onSelected() {
        // Pivot values of 0.5 relative to self turn the icon around its own center over 300 ms.
        val rotation = RotateAnimation(180.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotation.duration = 300
        // fillAfter keeps the icon at the final angle once the animation ends, instead of snapping
        // back.
        rotation.fillAfter = true
        val icon = itemView.findViewById<ImageView>(R.id.icon)
        icon.setAnimation(rotation)
    }

    // Rotates the icon back from 360 to 180 degrees.
    override fun onUnselected() {
        // Runs onSelected's angles in reverse, ending at 180 degrees, which fillAfter then holds.
        val inverted = RotateAnimation(360.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        inverted.setDuration(300)
        inverted.fillAfter = true
        val icon = itemView.findViewById<ImageView>(R.id.icon)
        icon.setAnimation(inverted)
    }
}
