/*
 * Holds one question row: it shows the title in eventTitle and turns the arrowItem icon as the
 * group is selected or unselected.
 */
package app.ui

import android.view.View
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView

import air.HomeWAV.R

import com.tallafen.visitor.ui.fragment.account.Question

import ui.holder.ClickableViewHolder

class QuestionViewHolder(itemView: View) :
    ClickableViewHolder(itemView) {

    /**
     * Turns the arrow from 180 to 360 degrees about its centre over 300 ms. fillAfter keeps the
     * final angle once the animation ends.
     */
    override fun onSelected() {
        val animation = RotateAnimation(
            180f, 360f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 300
        animation.fillAfter = true
        itemView.findViewById<ImageView>(R.id.arrowItem)!!.animation = animation
    }

    /**
     * Turns the arrow back from 360 to 180 degrees, the reverse of onSelected, with the same
     * timing and fill.
     */
    override fun onUnselected() {
        val animation = RotateAnimation(
            360f, 180f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 300
        animation.fillAfter = true
        itemView.findViewById<ImageView>(R.id.arrowItem)!!.animation = animation
    }

    fun bind(question: Question) {
        itemView.findViewById<TextView>(R.id.eventTitle)!!.text = question.title
    }
}
