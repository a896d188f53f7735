package theme.dimension

/** Fixed sizes of the app's bars, in dp. */
object Dimensions {
    const val toolbarHeight: Float = 56f
}
