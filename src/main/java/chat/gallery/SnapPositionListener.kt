/*
 * Callbacks for changes in the snapped item and the last visible item.
 */
package chat.gallery

interface SnapPositionListener {

    fun onSnapPositionChanged(position: Int)
    fun onLastVisiblePositionChanged(lastVisiblePos: Int)
}
