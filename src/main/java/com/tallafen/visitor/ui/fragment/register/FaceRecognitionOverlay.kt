/*
 * Draws a dimmed layer over the whole view with a transparent oval cut out of it and four L-shaped
 * corner marks around the oval. onLayout derives the oval from the view's size and rebuilds the
 * corner path from it, and onDraw only paints what onLayout last stored. Setting active swaps the
 * corner color and redraws, and ovalRect can be read from outside but is set only in onLayout.
 */
package com.tallafen.visitor.ui.fragment.register

import air.HomeWAV.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

class FaceRecognitionOverlay(context: Context, attrs: AttributeSet) : View(context, attrs) {

    companion object {
        private const val HEIGHT_WIDTH_RATIO = 1.25F
        private const val OVAL_HEIGHT_RATIO = 0.6F
    }

    private val backgroundPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.recognitionOverlay)
    }

    /**
     * CLEAR zeroes every pixel it covers, so filling the oval with this paint makes that area
     * transparent.
     */
    private val clearPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        style = Paint.Style.FILL
        color = Color.WHITE
        isAntiAlias = true
    }

    private val cornerSide =
        resources.getDimensionPixelSize(R.dimen.recognition_corner_side)

    private val cornerWidth =
        resources.getDimension(R.dimen.recognition_corner_width)

    private val cornerVerticalMargin =
        resources.getDimensionPixelSize(R.dimen.recognition_corner_vertical_margin)

    private val cornerHorizontalMargin =
        resources.getDimensionPixelSize(R.dimen.recognition_corner_horizontal_margin)

    private val cornerColor = ContextCompat.getColor(context, R.color.recognitionCorner)

    private val accentColor = ContextCompat.getColor(context, R.color.colorAccent)

    private val cornerPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = cornerWidth
        color = cornerColor
    }

    var ovalRect = RectF()
        private set

    private var cornerPath = Path()

    var active: Boolean = false
        set(value) {
            // Returns early on an unchanged value so repeated assignments do not trigger a redraw.
            if (field == value) return
            field = value
            cornerPaint.color = if (value) accentColor else cornerColor
            invalidate()
        }

    init {
        // CLEAR only punches through to the preview underneath when the view draws into its own
        // layer; the software layer provides that.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * Builds four open polylines: each goes cornerSide along one edge to a corner and cornerSide
     * along the other, moving clockwise from top-left, placed outside the oval's box by the
     * margins. With left 100, top 200, margins 10 and side 40, the top-left mark runs from
     * (90,230) to (90,190) to (130,190).
     */
    private fun buildCornerPath(
        rectLeft: Float,
        rectTop: Float,
        rectRight: Float,
        rectBottom: Float
    ): Path {
        return Path().apply {
            moveTo(
                rectLeft - cornerHorizontalMargin,
                rectTop - cornerVerticalMargin + cornerSide
            )
            lineTo(rectLeft - cornerHorizontalMargin, rectTop - cornerVerticalMargin)
            lineTo(rectLeft - cornerHorizontalMargin + cornerSide, rectTop - cornerVerticalMargin)
            moveTo(
                cornerHorizontalMargin + rectRight - cornerSide,
                rectTop - cornerVerticalMargin
            )
            lineTo(cornerHorizontalMargin + rectRight, rectTop - cornerVerticalMargin)
            lineTo(cornerHorizontalMargin + rectRight, rectTop - cornerVerticalMargin + cornerSide)
            moveTo(
                cornerHorizontalMargin + rectRight,
                cornerVerticalMargin + rectBottom - cornerSide
            )
            lineTo(cornerHorizontalMargin + rectRight, cornerVerticalMargin + rectBottom)
            lineTo(rectRight + cornerHorizontalMargin - cornerSide, cornerVerticalMargin + rectBottom)
            moveTo(rectLeft - cornerHorizontalMargin + cornerSide, cornerVerticalMargin + rectBottom)
            lineTo(rectLeft - cornerHorizontalMargin, cornerVerticalMargin + rectBottom)
            lineTo(
                rectLeft - cornerHorizontalMargin,
                rectBottom + cornerVerticalMargin - cornerSide
            )
        }
    }

    /**
     * Order matters: the background must come first for the oval to clear it, and the corners are
     * drawn last so they stay visible on the cleared area.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawPaint(backgroundPaint)
        canvas.drawOval(ovalRect, clearPaint)
        canvas.drawPath(cornerPath, cornerPaint)
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // Local width and height shadow the view's properties, so this.width is used for the view
        // size. With a 1000x2000 view, width is 600, height is 1250, left 200, right 800, top
        // 0.4*1250 = 500 and bottom 2000-1250*0.6 = 1250, giving a 600x750 oval.
        val width = width * OVAL_HEIGHT_RATIO
        val height = height - width * HEIGHT_WIDTH_RATIO
        val rectLeft = (this.width - width) / 2
        val rectRight = this.width - rectLeft
        // height / 2 * 2 on floats is simply height.
        val rectTop = 0.4F * (height / 2 * 2)
        val rectBottom = this.height - (height / 2 * 2) * OVAL_HEIGHT_RATIO

        ovalRect = RectF(
            rectLeft,
            rectTop,
            rectRight,
            rectBottom
        )
        cornerPath = buildCornerPath(rectLeft, rectTop, rectRight, rectBottom)
    }
}
