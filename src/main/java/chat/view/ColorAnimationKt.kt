/*
 * Builds a three-second background fade for a view, from the theme color to the ARGB value 0
 * (fully transparent), eased in and out; callers start it themselves and end it before rebinding.
 */
package chat.view

import android.animation.ArgbEvaluator
import com.tallafen.visitor.R
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat

fun View.createBackgroundAnimator(): ValueAnimator {
    return ValueAnimator.ofObject(ArgbEvaluator(), ContextCompat.getColor(context, R.color.theme_Number_2), 0).apply {
        duration = 3000
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener { applyAnimatedColor(this@createBackgroundAnimator, it) }
    }
}

private fun applyAnimatedColor(view: View, animator: ValueAnimator) {
    view.setBackgroundColor(animator.animatedValue as Int)
}
