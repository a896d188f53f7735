/*
 * Turns touch events on a view into four-direction swipe callbacks. onTouch forwards each event to
 * a GestureDetector, whose inner listener classifies each fling and calls one of the open onSwipe
 * methods. Subclasses override the methods they need.
 */
package app.ui.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

open class SwipeGestureListener(context: Context): View.OnTouchListener {
    private val detector = GestureDetector(context, SwipeListener())

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return detector.onTouchEvent(event)
    }

    // Like the other defaults, an upward swipe does nothing unless a subclass overrides it
    open fun onSwipeUp() {}
    open fun onSwipeDown() {}
    open fun onSwipeLeft() {}
    open fun onSwipeRight() {}

    inner class SwipeListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true makes onTouch consume the down event, so the view keeps receiving the
         * moves and the up that form a fling.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onFling(
            event1: MotionEvent?,
            event2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // The start event can be null, and then no swipe is reported.
            if (event1 == null) {
                return false
            }

            try {
                val diffY = event2.y - event1.y
                val diffX = event2.x - event1.x
                // The axis with the larger movement decides the direction: dx 150 and dy -80 is
                // horizontal, and with velocityX 400 it calls onSwipeRight.
                if (abs(diffX) > abs(diffY)) {
                    // Both distance in pixels and speed in pixels per second must exceed 100; a
                    // short or slow fling falls through to false.
                    if (abs(diffX) > SWIPE_THRESHOLD && abs(velocityX) > SWIPE_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight()
                        } else {
                            onSwipeLeft()
                        }
                        return true
                    }
                } else {
                    if (abs(diffY) > SWIPE_THRESHOLD && abs(velocityY) > SWIPE_THRESHOLD) {
                        if (diffY > 0) {
                            onSwipeDown()
                        } else {
                            onSwipeUp()
                        }
                        return true
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            return false
        }
    }

    companion object {
        private const val SWIPE_THRESHOLD = 100f
    }
}
