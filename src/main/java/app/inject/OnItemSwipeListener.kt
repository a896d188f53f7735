/*
 * Gets the adapter position of a swiped row from SwipeCallback.
 */
package app.inject

interface OnItemSwipeListener {
    fun onItemSwiped(position: Int)
}
