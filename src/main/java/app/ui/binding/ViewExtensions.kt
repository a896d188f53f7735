/*
 * Switches a view between VISIBLE and either INVISIBLE, which keeps its space, or GONE.
 */
package app.ui.binding

import android.view.View

fun View.setVisibleOrHidden(
    isVisible: Boolean,
    hidden: Boolean
) {
    setVisibleOr(isVisible, if (hidden) View.INVISIBLE else View.GONE)
}

fun View.setVisibleOr(isVisible: Boolean, int: Int) {
    visibility = if (isVisible) View.VISIBLE else int
}
