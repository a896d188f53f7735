/*
 * Draggable round handle that lives inside a PolygonView. Its position is clamped to the polygon
 * view's bounds on every setX or setY. A drag moves it by the finger's offset from the touch-down
 * point. Each touch event redraws the polygon view, and a tap calls its updateColor.
 */
package face.camera

import air.HomeWAV.R
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.tallafen.visitor.ui.fragment.register.PolygonView

@SuppressLint("ViewConstructor")
class DraggablePointerView(
    context: Context,
    private val polygonView: PolygonView,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var downPosition = PointF()
    private var lastPosition = PointF()

    init {
        setImageResource(R.drawable.pointer_circle)

    }

    override fun setX(value: Float) {
        // The handle's right edge must stay inside the polygon view. With a view width of 500 and
        // a handle width of 40, maxX is 460, so setX(480) lands at 460 and setX(-5) lands at 0.
        val maxX = (polygonView.width - width).toFloat()

        when {
            value <= 0.toFloat() -> super.setX(0.toFloat())
            value >= maxX -> super.setX(maxX)
            else -> super.setX(value)
        }
    }

    override fun setY(value: Float) {
        val maxY = (polygonView.height - height).toFloat()

        when {
            value <= 0.toFloat() -> super.setY(0.toFloat())
            value >= maxY -> super.setY(maxY)
            else -> super.setY(value)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // event.x and event.y are relative to this view, so downPosition is the grab point
                // within the handle.
                downPosition.x = event.x
                downPosition.y = event.y
                lastPosition = PointF(x, y)
            }
            MotionEvent.ACTION_UP -> performClick()
            MotionEvent.ACTION_MOVE -> {
                // Because the handle moves under the finger, the event coordinates stay relative
                // to its new position. Their distance from the grab point is therefore the
                // movement since the last step.
                val dragDirection = PointF(event.x - downPosition.x, event.y - downPosition.y)
                x = lastPosition.x + dragDirection.x
                y = lastPosition.y + dragDirection.y
                // The clamped x and y are read back, so the next step starts from where the handle
                // actually is.
                lastPosition = PointF(x, y)
            }
        }
        polygonView.invalidate()
        // Returning true keeps the move and up events coming after the down event.
        return true
    }

    override fun performClick(): Boolean {
        super.performClick()
        polygonView.updateColor()
        return true
    }
}
