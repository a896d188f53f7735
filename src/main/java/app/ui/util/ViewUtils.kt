/*
 * Helpers for resolving colour and drawable resources, inflating layouts, setting bottom margins
 * and drawing text avatars. textToBitmap builds an upper-cased text drawable on a coloured
 * background, then paints it onto a new bitmap. Colour arguments are resource ids, resolved to
 * colour values through ContextCompat.
 */
package app.ui.util

import air.HomeWAV.R
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.amulyakhare.textdrawable.TextDrawable

fun Context.textToBitmap(
    text: String,
    @ColorRes textColor: Int,
    @ColorRes backgroundColor: Int
): Bitmap = buildTextDrawable(text, textColor, backgroundColor).drawableToBitmap()

fun Context.buildTextDrawable(
    text: String,
    @ColorRes textColor: Int = R.color.white,
    @ColorRes backgroundColor: Int = R.color.offlineGray,
): TextDrawable {
    return TextDrawable.builder()
        .beginConfig()
        .useFont(Typeface.DEFAULT)
        .textColor(resolveColor(textColor))
        .toUpperCase()
        .endConfig()
        .build(text, resolveColor(backgroundColor))
}

fun Context.resolveColor(@ColorRes color: Int): Int = ContextCompat.getColor(this, color)
/**
 * The !! throws when the id yields no drawable.
 */
fun Context.resolveDrawable(@DrawableRes drawable: Int): Drawable = ContextCompat.getDrawable(this, drawable)!!

fun ViewGroup.inflateView(resource: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context)
        .inflate(resource, this, attachToRoot)
}

fun View.setBottomMargin(dp: Int) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    // For example, 8dp at density 2.0 becomes 16px; the cast above throws if the parent's params
    // carry no margins.
    params.bottomMargin = (dp * resources.displayMetrics.density).toInt()
    // Assigning layoutParams again makes the view lay out anew with the changed margin.
    layoutParams = params
}

private fun Drawable.drawableToBitmap(): Bitmap {
    if (this is BitmapDrawable) return this.bitmap
    // Drawables that report zero or negative intrinsic size get a 96 by 96 pixel bitmap instead.
    val width = intrinsicWidth.takeIf { it > 0 } ?: 96
    val height = intrinsicHeight.takeIf { it > 0 } ?: 96
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // Bounds must cover the whole canvas, or draw paints only part of the bitmap.
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap
}
