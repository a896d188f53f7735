/*
 * Slides a hint view between its laid-out position and a spot just above it. prepareHint must run
 * first: it hides the view, then in post, once layout has set the height, moves it up instantly
 * and shows it. animateHint then slides it down or back up over 500 ms.
 */
package app.ui

import air.HomeWAV.R

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

object HintAnimator {

    private fun slideAboveScreen(view: View, duration: Long = 500) {
        // The offset is minus the view's height minus the top-margin dimension. A view 120 px high
        // with a 16 px margin moves to -136.
        val offset = -view.height - view.resources.getDimension(R.dimen.id_recognition_hint_margin_top)

        view.animate().translationY(offset)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(duration)
    }

    private fun slideToOrigin(view: View) {
        view.animate().translationY(0f)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(500)
    }

    fun prepareHint(hint: View) {
        hint.visibility = View.INVISIBLE

        hint.post {
            slideAboveScreen(hint, duration = 0)
            hint.visibility = View.VISIBLE
        }
    }

    fun animateHint(hint: View, visible: Boolean) {
        if (visible)
            slideToOrigin(hint)
        else slideAboveScreen(hint)
    }
}
