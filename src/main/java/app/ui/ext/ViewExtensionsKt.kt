/*
 * Small helpers on Context, ViewGroup and View for resolving color and drawable resources,
 * building a round bold letter badge, inflating layouts into a parent, and setting a bottom margin
 * given in dp.
 */
package app.ui.ext

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.tallafen.visitor.R
import com.amulyakhare.textdrawable.TextDrawable

/**
 * Both color parameters are color resource ids, not color values; each passes through resolveColor
 * before reaching the builder.
 */
fun Context.buildRoundMessage(
    text: String,
    textColor: Int = R.color.white,
    backgroundColor: Int = R.color.colorPrimary
): TextDrawable {
    return TextDrawable.builder()
        .beginConfig()
        .useFont(Typeface.DEFAULT)
        .textColor(resolveColor(textColor))
        .bold()
        .endConfig()
        .buildRound(text, resolveColor(backgroundColor))
}

fun Context.resolveColor(color: Int): Int {
    return ContextCompat.getColor(this, color)
}

fun Context.resolveDrawable(drawable: Int): Drawable {
    // The !! throws when no drawable is returned for the id.
    return ContextCompat.getDrawable(this, drawable)!!
}

/**
 * Passing this as root lets the inflated view take layout params suited to this ViewGroup even
 * when it is not attached.
 */
fun ViewGroup.inflateLayout(resource: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(resource, this, attachToRoot)
}


/**
 * Adds a bottom margin to the view in dp.
 *
 * @param bottom bottom margin value in dp
 */
fun View.setBottomMarginDp(bottom: Int) {
    // The cast throws unless the view already has margin-capable layout params.
    val params = layoutParams as ViewGroup.MarginLayoutParams
    // Multiplies by the view's density and truncates: 8 dp at density 2.75 gives 22 px.
    params.bottomMargin = (bottom * resources.displayMetrics.density).toInt()
    // Reassigning layoutParams makes the view apply the changed margin.
    layoutParams = params
}
