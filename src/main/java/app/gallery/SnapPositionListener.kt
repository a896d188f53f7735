package app.gallery

/**
 * SnapScrollListener reports -1 as the snap position when nothing is found.
 */
interface SnapPositionListener {
    /**
     * is called each time when a view is snapped.
     *
     * @param position the adapter position of the snapped view.
     */
    fun onSnapPositionChanged(position: Int)

    /**
     * is called on each scroll with the last visible item position.
     *
     * @param position the adapter position of the last visible view.
     */
    fun onLastVisiblePositionChanged(position: Int)
}
