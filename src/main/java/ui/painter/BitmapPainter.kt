/*
 * Draws a rectangular region of an ImageBitmap, given by srcOffset and srcSize, stretched to fill
 * the current draw scope. The region is checked once at construction, and its size is reported as
 * the intrinsic size. Alpha and color filter are kept here and passed straight to drawImage, so
 * the base Painter never has to draw through an offscreen layer for them.
 */
package ui.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize

/**
 * A [Painter] that draws [ImageBitmap]s to the [DrawScope].
 */
class BitmapPainter(
    private val image: ImageBitmap,
    private val srcOffset: IntOffset = IntOffset.Zero,
    private val srcSize: IntSize = IntSize(image.width, image.height)
) : Painter() {

    private var alpha: Float = 1.0f
    private var colorFilter: ColorFilter? = null
    private val validatedSize: IntSize

    init {
        // The check runs before any drawing and throws IllegalArgumentException for a negative
        // offset or size, or for a size larger than the bitmap in either dimension.
        validatedSize = validateSize(srcOffset, srcSize)
    }

    private var filterQuality: FilterQuality = FilterQuality.Low

    private fun validateSize(srcOffset: IntOffset, srcSize: IntSize): IntSize {
        require(
            srcOffset.x >= 0 &&
                    srcOffset.y >= 0 &&
                    srcSize.width >= 0 &&
                    srcSize.height >= 0 &&
                    srcSize.width <= image.width &&
                    srcSize.height <= image.height
        )
        return srcSize
    }

    /**
     * Returning true tells Painter that drawImage applies this alpha, so no layer paint is needed.
     */
    override fun onApplyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun onApplyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    /**
     * Alpha and color filter are not part of equality, so two painters with different opacity can
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false

        if (image != other.image) return false
        if (srcOffset != other.srcOffset) return false
        if (srcSize != other.srcSize) return false
        if (filterQuality != other.filterQuality) return false

        return true
    }

    override val intrinsicSize: Size
        get() = validatedSize.toSize()

    /**
     * Uses the same four fields as equals, so equal painters have equal hashes.
     */
    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality.hashCode()
        return result
    }

    override fun DrawScope.onDraw() {
        // The destination size is the scope size rounded to whole pixels, so a 99.6 × 50.4 scope
        // draws at 100 × 50.
        drawImage(
            image = image,
            srcOffset = srcOffset,
            srcSize = srcSize,
            dstSize = IntSize(Math.round(this.size.width), Math.round(this.size.height)),
            alpha = alpha,
            colorFilter = colorFilter,
            filterQuality = filterQuality
        )
    }

    override fun toString(): String {
        return "BitmapPainter(" +
                "image=$image, " +
                "srcOffset=$srcOffset, " +
                "srcSize=$srcSize, " +
                "filterQuality=$filterQuality" +
                ")"
    }
}
