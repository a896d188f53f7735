/*
 * Draws buttons under a row that is swiped left and turns a finger lift into a button tap.
 * onChildDraw builds the moving row's buttons once, draws them in the uncovered strip and clamps
 * how far the row moves. onSwiped records which row stays open. The touch listener set up in init
 * hit-tests the lift against the bounds each button recorded when last drawn, then clears the
 * shared position state and redraws the row.
 */
package com.tallafen.visitor.ui.fragment.conversations

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swiping a row left uncovers the buttons that createUnderlayButtons gives for it; a tap on a
 * button calls its listener with the row's position, a tap elsewhere closes the row.
 */
abstract class SwipeHelper(context: Context, private val recyclerView: RecyclerView) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * 80 dp in pixels, the width of one button; at density 2 this is 160 px.
     */
    private val buttonWidth = 80 * context.resources.displayMetrics.density
    /** The buttons of the row at buttonsPosition, made once when that row starts to move. */
    private val buttons = ArrayList<UnderlayButton>()
    /**
     * Adapter position whose buttons are held in buttons, or -1 for none.
     */
    private var buttonsPosition = -1
    /**
     * Row left open by the last swipe, or -1 for none. A finger lift only counts while this is
     * set.
     */
    private var swipedPosition = -1

    init {
        recyclerView.setOnTouchListener { _, event ->
            if (swipedPosition >= 0 && event.action == MotionEvent.ACTION_UP) {
                val position = swipedPosition
                // A button is taken only if the held buttons belong to the open row and the lift
                // falls inside that button's last drawn bounds.
                val clicked = buttons.takeIf { buttonsPosition == position }?.firstOrNull { it.contains(event.x, event.y) }
                swipedPosition = -1
                buttonsPosition = -1
                buttons.clear()
                recyclerView.adapter?.notifyItemChanged(position)
                // The listener runs after the state is cleared and the row's redraw is requested.
                clicked?.listener?.onButtonClick(position)
            }
            // Returning false leaves the event to RecyclerView, so scrolling and swiping keep
            // working.
            false
        }
    }

    abstract fun createUnderlayButtons(
        viewHolder: RecyclerView.ViewHolder,
        underlayButtons: ArrayList<UnderlayButton>,
    )

    /**
     * Rows are never reordered; the constructor also sets no drag directions.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val previous = swipedPosition
        swipedPosition = viewHolder.bindingAdapterPosition
        // If a different row was open, it is rebound so it slides back. -1 is also
        // RecyclerView.NO_POSITION, so a holder with no position leaves no row open.
        if (previous >= 0 && previous != swipedPosition) recyclerView.adapter?.notifyItemChanged(previous)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        val row = viewHolder.itemView
        val position = viewHolder.bindingAdapterPosition
        if (position != buttonsPosition) {
            buttons.clear()
            createUnderlayButtons(viewHolder, buttons)
            buttonsPosition = position
        }
        // The row moves no further than its buttons are wide.
        val shift = maxOf(dX, -buttonWidth * buttons.size)
        // Example at density 2 with two buttons: the limit is -320, so dX -500 becomes a shift of
        // -320. With no buttons the limit is 0, the row stays put, and the loop below does not
        // run, so there is no division by zero.
        var right = row.right.toFloat()
        buttons.forEach { button ->
            val left = right + shift / buttons.size
            button.draw(c, RectF(left, row.top.toFloat(), right, row.bottom.toFloat()))
            right = left
        }
        // The clamped shift, not dX, is passed on, so the row's edge meets the leftmost button.
        super.onChildDraw(c, recyclerView, viewHolder, shift, dY, actionState, isCurrentlyActive)
    }

    class UnderlayButton(
        private val text: String,
        private val image: Bitmap,
        private val color: Int,
        val listener: UnderlayClickListener,
    ) {
        /**
         * Null until the button is first drawn, so a button that has never been drawn claims no
         * tap.
         */
        var bounds: RectF? = null

        fun contains(x: Float, y: Float) = bounds?.contains(x, y) == true

        fun draw(canvas: Canvas, rect: RectF) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = color
            canvas.drawRect(rect, paint)
            // The image's bottom edge sits at the middle of the rect, and the text goes below it.
            canvas.drawBitmap(image, rect.centerX() - image.width / 2f, rect.centerY() - image.height, paint)
            paint.color = android.graphics.Color.WHITE
            // At a rect height of 120 px the text size is 20 px, with its baseline 30 px below the
            // middle.
            paint.textSize = rect.height() / 6
            paint.textAlign = Paint.Align.CENTER
            canvas.drawText(text, rect.centerX(), rect.centerY() + paint.textSize * 1.5f, paint)
            // Set last, so hit tests use exactly where the button was drawn.
            bounds = rect
        }
    }

    interface UnderlayClickListener {
        fun onButtonClick(position: Int)
    }
}
