/*
 * Turns touch events on a view into swipe callbacks. onTouch feeds every event to a
 * GestureDetector, and its FlingListener uses each fling's displacement and speed to pick which of
 * the four directional methods to call. Subclasses override only the directions they need, since
 * the defaults do nothing.
 */
package app.permission

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * Simple helper for adding swipe gestures.
 *
 */
open class SwipeGestureListener(context: Context) : View.OnTouchListener {
    private val detector: GestureDetector

    init {
        detector = GestureDetector(context, FlingListener())
    }

    // NOTE: this is set open for consumers to override. These will
    // provide a default behaviour
    open fun onSwipeLeft() {}
    open fun onSwipeRight() {}
    open fun onSwipeUp() {}

    open fun onSwipeDown() {}

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        return detector.onTouchEvent(motionEvent)
    }

    inner class FlingListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * Claiming the down event makes onTouch return true for it, so the view keeps receiving
         * the rest of the gesture and a fling can be detected.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onFling(
            event1: MotionEvent,
            event2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            var result = false
            try {
                val diffY = event2.y - event1.y
                val diffX = event2.x - event1.x
                // The axis with the larger movement wins, and ties go to vertical. For example,
                // diffX -150, diffY 40 and velocityX -300 pass both thresholds and call
                // onSwipeLeft.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight()
                        } else {
                            onSwipeLeft()
                        }
                        result = true
                    }
                } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffY > 0) {
                        onSwipeDown()
                    } else {
                        onSwipeUp()
                    }
                    result = true
                }

            } catch (exception: Exception) {
                exception.printStackTrace()
            }

            // True only when a callback ran without throwing; short or slow flings return false.
            return result
        }
    }

    companion object {
        private const val SWIPE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100
    }
}
