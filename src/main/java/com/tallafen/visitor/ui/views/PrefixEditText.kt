/*
 * Edit text that draws a fixed prefix before its content, taking the text from the prefix XML
 * attribute and installing a custom drawable as the left compound drawable.
 */
package com.tallafen.visitor.ui.views

import air.HomeWAV.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import air.HomeWAV.R.styleable as StyleableIds

class PrefixEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyle) {
    // Draws the prefix text in place of the left compound drawable.
    private inner class PrefixDrawable(private val text: String) : Drawable() {
        init {
            // setCompoundDrawables uses these bounds as given, so measuring with the field's own
            // paint reserves exactly the prefix's width; an empty prefix gives zero width.
            val width = paint.measureText(text).toInt()
            val height = textSize.toInt()
            setBounds(0, 0, width, height)
        }

        override fun draw(canvas: Canvas) {
            // getLineBounds returns the first line's baseline, so offsetting it from the clip top
            // puts the prefix on the same baseline as the typed text.
            val y = (canvas.clipBounds.top + getLineBounds(0, null)).toFloat()
            canvas.drawText(text, 0f, y, paint)
        }

        override fun setAlpha(alpha: Int) {
        }

        override fun setColorFilter(cf: ColorFilter?) {
        }

        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }

    init {
        val styledAttrs = context.obtainStyledAttributes(attrs, StyleableIds.PrefixEditText)
        val prefix = styledAttrs.getString(StyleableIds.PrefixEditText_prefix) ?: ""
        styledAttrs.recycle()
        setPrefix(prefix)
    }

    private fun setPrefix(text: String) {
        val d = PrefixDrawable(text)
        setCompoundDrawables(d, null, null, null)
    }
}
