/*
 * Draws an editable quadrilateral over a FrameLayout: four DraggablePointerView children mark the
 * corners, and dispatchDraw joins their centres with lines after the children are drawn. The
 * points property reads the corners back as a map keyed by quadrant around their centroid, and it
 * accepts new positions only from a four-entry map. updateColor chooses white or the error red
 * using that same four-entry test, and resize grows the layout by cornerExtent.
 */
package com.tallafen.visitor.ui.fragment.register

import air.HomeWAV.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import face.camera.DraggablePointerView

class PolygonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.white)
        strokeWidth = resources.getDimension(R.dimen.document_crop_line_width)
        isAntiAlias = true
    }

    /**
     * Space for one handle: the pointer size plus padding on both sides. With a 24 px circle and 8
     * px padding this is 40, so resize(300, 200) asks for 340 by 240.
     */
    private val cornerExtent: Int = (resources.getDimensionPixelSize(R.dimen.document_crop_pointer_circle_size)
            + 2 * resources.getDimensionPixelSize(R.dimen.document_crop_point_padding))

    /**
     * width and height are still 0 while the constructor runs, so all four corners start at (0, 0)
     * until points is set.
     */
    private val topLeft: DraggablePointerView = createCorner(0, 0)
    private val topRight: DraggablePointerView = createCorner(width, 0)
    private val bottomLeft: DraggablePointerView = createCorner(0, height)
    private val bottomRight: DraggablePointerView = createCorner(width, height)

    private fun createCorner(defaultX: Int, defaultY: Int): DraggablePointerView {
        return DraggablePointerView(context, this).apply {
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            x = defaultX.toFloat()
            y = defaultY.toFloat()
        }
    }

    init {
        addView(topLeft)
        addView(topRight)
        addView(bottomLeft)
        addView(bottomRight)
    }

    /**
     * Uses each view's centre; width / 2 is integer division, so a 41 px handle is offset by 20.
     */
    private fun drawEdge(canvas: Canvas, start: View, end: View, paint: Paint) {
        canvas.drawLine(
            start.x + start.width / 2,
            start.y + start.height / 2,
            end.x + end.width / 2,
            end.y + end.height / 2,
            paint
        )
    }

    // Keys: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, -1 on a center line.
    private fun groupPointsByQuadrant(points: List<PointF>): Map<Int, PointF> {
        // The centroid is built as a sum of x / size; an empty list skips the loop and yields an
        // empty map. For (0,0), (10,0), (0,10), (10,10) the centroid is (5,5) and the keys come
        // out 0 to 3. Points that share a key overwrite each other, so four corners all at (0,0)
        // give the single entry -1.
        val pointF = PointF()
        for (point in points) {
            pointF.x += point.x / points.size
            pointF.y += point.y / points.size
        }

        return buildMap {
            for (point in points) {
                when {
                    point.x < pointF.x && point.y < pointF.y -> 0
                    point.x > pointF.x && point.y < pointF.y -> 1
                    point.x < pointF.x && point.y > pointF.y -> 2
                    point.x > pointF.x && point.y > pointF.y -> 3
                    else -> -1
                }.let { quadrant ->
                    this[quadrant] = point
                }
            }
        }
    }

    private fun hasFourPoints(pointFMap: Map<Int, PointF>): Boolean {
        return pointFMap.size == 4
    }

    /**
     * getValue throws NoSuchElementException if any of the keys 0 to 3 is missing.
     */
    private fun setPointsCoordinates(pointFMap: Map<Int, PointF>) {
        topLeft.x = pointFMap.getValue(0).x
        topLeft.y = pointFMap.getValue(0).y
        topRight.x = pointFMap.getValue(1).x
        topRight.y = pointFMap.getValue(1).y
        bottomLeft.x = pointFMap.getValue(2).x
        bottomLeft.y = pointFMap.getValue(2).y
        bottomRight.x = pointFMap.getValue(3).x
        bottomRight.y = pointFMap.getValue(3).y
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        drawEdge(canvas, topLeft, bottomLeft, paint)
        drawEdge(canvas, topLeft, topRight, paint)
        drawEdge(canvas, topRight, bottomRight, paint)
        drawEdge(canvas, bottomLeft, bottomRight, paint)
    }

    fun updateColor() {
        // Only the paint changes; the new colour appears on the next draw.
        paint.color = if (hasFourPoints(points)) {
            ContextCompat.getColor(context, R.color.white)
        } else {
            ContextCompat.getColor(context, R.color.errorRed)
        }
    }

    var points: Map<Int, PointF>
        get() = groupPointsByQuadrant(
            listOf(
                PointF(topLeft.x, topLeft.y),
                PointF(topRight.x, topRight.y),
                PointF(bottomLeft.x, bottomLeft.y),
                PointF(bottomRight.x, bottomRight.y)
            )
        )
        set(pointFMap) {
            // Maps of any other size are ignored, and the corners stay where they are.
            if (hasFourPoints(pointFMap)) {
                setPointsCoordinates(pointFMap)
            }
        }

    fun resize(width: Int, height: Int) {
        // Reuses the existing params, so the view must already have them; assigning them back
        // makes the view request a new layout.
        val newLayoutParams = layoutParams
        newLayoutParams.width = width + cornerExtent
        newLayoutParams.height = height + cornerExtent
        layoutParams = newLayoutParams
    }
}
