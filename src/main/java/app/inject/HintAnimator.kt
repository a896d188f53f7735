/*
 * Slides a hint view up out of sight above its own top, and back down to its place, by animating
 * translationY.
 */
package app.inject

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

object HintAnimator {
    fun prepareHint(hint: View) {
        hint.visibility = View.INVISIBLE
        // Posting waits until the view is laid out so its height is known; it stays invisible
        // until it has been moved out with zero duration.
        hint.post { resetAndShow(hint) }
    }

    private fun resetAndShow(hint: View) {
        slideOut(hint, 0)
        hint.visibility = View.VISIBLE
    }

    fun setHintVisible(hint: View, visible: Boolean) {
        if (visible) slideIn(hint)
        else slideOut(hint)
    }

    private fun slideIn(hint: View) = animateTranslation(hint, 0.0f, 500L)

    private fun slideOut(hint: View, duration: Long = 500L) {
        // Example: a height of 120 px and card_separation of 16 px give an offset of -136.
        val offset = -hint.height - hint.resources.getDimension(R.dimen.card_separation)
        animateTranslation(hint, offset, duration)
    }

    private fun animateTranslation(hint: View, offsetY: Float, duration: Long) {
        hint.animate()
            .translationY(offsetY)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(duration)
    }
}
