package ui.painter

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection

/**
 * A [Painter] can be used to draw into a [DrawScope].
 */
abstract class Painter {

    private var alpha: Float = 1.0f

    private var colorFilter: ColorFilter? = null

    private var graphicsLayer: Paint? = null

    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    private var usingLayer: Boolean = false

    private val drawLambda: DrawScope.() -> Unit = { onDraw() }

    /**
     * Intrinsic size of the [Painter].
     */
    abstract val intrinsicSize: Size

    /**
     * Called when the layout direction supplied by the [DrawScope] changes.
     * By default, this function returns `false`.
     */
    protected open fun onLayoutDirectionChanged(layoutDirection: LayoutDirection): Boolean = false

    /**
     * Subclasses of [Painter] implement this function to apply the passed in [alpha]
     * themselves. If the drawing backend will apply the [alpha], then return `true`.
     * Otherwise, return `false` in which case the alpha will be applied to the layer paint.
     */
    protected abstract fun onApplyAlpha(alpha: Float): Boolean

    /**
     * Subclasses of [Painter] implement this function to apply the passed in [colorFilter]
     * themselves instead of using the layer paint. If the drawing backend will apply the
     * [colorFilter], then return `true`. Otherwise, return `false` in which case the
     * [colorFilter] will be applied to the layer paint.
     */
    protected abstract fun onApplyColorFilter(colorFilter: ColorFilter?): Boolean

    /**
     * Subclasses of [Painter] implement this function to describe what drawing
     * commands to execute given a [DrawScope].
     */
    protected abstract fun DrawScope.onDraw()

    /**
     * Draw the graphics content.
     * @param size specifies the size of the destination layout bounds.
     * @param alpha specifies the opacity of this [Painter].
     * @param colorFilter specifies colorFilter to be applied on this [Painter]
     */
    fun DrawScope.draw(
        size: Size,
        alpha: Float,
        colorFilter: ColorFilter?
    ) {
        // Alpha and color filter are applied before drawing so that usingLayer and the layer paint
        // hold this call's values. Each apply step acts only when its value differs from the one
        // seen on the last draw.
        applyAlpha(alpha)
        applyColorFilter(colorFilter)
        applyLayoutDirection(this.layoutDirection)
        // The insets shrink the drawable area to the requested size, anchored at the top-left. For
        // example, a 100x80 scope drawn at size 60x40 gives a right inset of 40 and a bottom inset
        // of 40.
        val rightInset = this.size.width - size.width
        val bottomInset = this.size.height - size.height

        // Restrict drawing to the requested size
        drawContext.transform.inset(
            left = 0.0f,
            top = 0.0f,
            right = rightInset,
            bottom = bottomInset
        )

        try {
            // Zero alpha or an empty size draws nothing, and the finally block still undoes the
            // inset.
            if (!(alpha > 0.0f && size.width > 0.0f && size.height > 0.0f)) {
                return
            }

            if (usingLayer) {
                // Draw through an offscreen layer so the paint's alpha and color filter apply
                val bounds = Rect(Offset.Zero, size)
                val canvas = drawContext.canvas
                val paint = obtainLayer()
                try {
                    // restore sits in a finally block so the saved layer is popped even if onDraw
                    // throws.
                    canvas.saveLayer(bounds, paint)
                    onDraw()
                } finally {
                    canvas.restore()
                }
            } else {
                onDraw()
            }
        } finally {
            // This reverses the earlier inset by the same amounts, leaving the caller's transform
            // as it was.
            drawContext.transform.inset(
                left = -0.0f,
                top = -0.0f,
                right = -rightInset,
                bottom = -bottomInset
            )
        }
    }

    /**
     * When the subclass does not apply alpha itself, an alpha of 1 turns the layer off and any
     * other value routes drawing through the layer paint.
     */
    private fun applyAlpha(alpha: Float) {
        if (this.alpha != alpha) {
            if (!onApplyAlpha(alpha)) {
                if (alpha == 1.0f) {
                    graphicsLayer?.alpha = alpha
                    usingLayer = false
                } else {
                    obtainLayer().alpha = alpha
                    usingLayer = true
                }
            }
            this.alpha = alpha
        }
    }

    /**
     * When the subclass does not apply the filter itself, null turns the layer off and a non-null
     * filter routes drawing through the layer paint.
     */
    private fun applyColorFilter(colorFilter: ColorFilter?) {
        if (this.colorFilter != colorFilter) {
            if (!onApplyColorFilter(colorFilter)) {
                if (colorFilter == null) {
                    graphicsLayer?.colorFilter = null
                    usingLayer = false
                } else {
                    obtainLayer().colorFilter = colorFilter
                    usingLayer = true
                }
            }
            this.colorFilter = colorFilter
        }
    }

    private fun applyLayoutDirection(layoutDirection: LayoutDirection) {
        if (this.layoutDirection != layoutDirection) {
            onLayoutDirectionChanged(layoutDirection)
            this.layoutDirection = layoutDirection
        }
    }

    /**
     * One Paint is created lazily and then reused for every later layer draw.
     */
    private fun obtainLayer(): Paint =
        graphicsLayer ?: Paint().also {
            graphicsLayer = it
        }
}
