/*
 * Shows a handle image that the user drags around inside a PolygonView, clamped to that view's
 * bounds. Touch moves go through the overridden x and y setters, and each event invalidates the
 * polygon view so it redraws. Lifting the finger runs performClick, which has the polygon update
 * its stroke color.
 */
package app.camera

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.tallafen.visitor.R
import com.tallafen.visitor.ui.fragment.register.PolygonView

internal class DraggableCornerView(
    context: Context,
    private val polygonView: PolygonView,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var touchOffset = PointF()
    private var lastPosition = PointF()

    init {
        setImageResource(R.drawable.polygon_dragable_view)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The finger's point inside the handle at ACTION_DOWN; subtracting it from later
                // event coordinates gives how far the finger moved relative to the handle.
                touchOffset.x = event.x
                touchOffset.y = event.y
                lastPosition = PointF(x, y)
            }
            MotionEvent.ACTION_MOVE -> {
                val position = PointF(
                    event.x - touchOffset.x,
                    event.y - touchOffset.y
                )
                x = lastPosition.x + position.x
                y = lastPosition.y + position.y
                // Read back through the clamping setters, so the next move starts from where the
                // handle actually stopped.
                lastPosition = PointF(x, y)
            }
            MotionEvent.ACTION_UP -> performClick()
        }
        polygonView.invalidate()
        // Consuming ACTION_DOWN is what makes the following move and up events arrive here.
        return true
    }

    override fun performClick(): Boolean {
        super.performClick()
        polygonView.updateStrokeColor()
        return true
    }

    override fun setX(x: Float) {
        // Example: polygon width 1000 and handle width 50 give maxX 950, so 980 becomes 950 and -5
        // becomes 0.
        val maxX = polygonView.width - width
        super.setX(
            when {
                x <= 0 -> {
                    0.0f
                }
                x >= maxX -> {
                    maxX.toFloat()
                }
                else -> {
                    x
                }
            }
        )
    }

    override fun setY(y: Float) {
        val maxY = polygonView.height - height
        super.setY(
            when {
                y <= 0 -> {
                    0.0f
                }
                y >= maxY -> {
                    maxY.toFloat()
                }
                else -> {
                    y
                }
            }
        )
    }

}
