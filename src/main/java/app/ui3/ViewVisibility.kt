/*
 * Visibility helpers: true always means VISIBLE, while false becomes INVISIBLE when occupying
 * keeps the view's layout space, otherwise GONE.
 */
@file:JvmName("ViewVisibility")

package app.ui3

import android.view.View

fun View.setVisibilityOr(flag: Boolean, falseRes: Int) {
    this.visibility = when (flag) {
        true -> View.VISIBLE
        false -> falseRes
    }
}

fun setOccupyingVisibility(view: View, visible: Boolean, occupying: Boolean) {
    view.setVisibilityOr(visible, if (occupying) View.INVISIBLE else View.GONE)
}

fun setVisible(view: View, visible: Boolean, occupying: Boolean) {
    setOccupyingVisibility(view, visible, occupying)
}
