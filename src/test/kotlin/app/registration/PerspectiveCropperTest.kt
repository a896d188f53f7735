/*
 * Tests PerspectiveCropper's corner detection and cropping on a synthetic 400 by 300 dark photo,
 * which may hold a white rectangle as the card. OpenCV's native library is loaded once for the
 * class. The Android Utils conversions between Bitmap and Mat are shadowed, so pixels pass through
 * plain arrays on the JVM. detectCorners supplies the corners that cropAsync takes. The crop
 * arrives asynchronously, so the test polls for it while idling the main looper.
 */
package app.registration

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import app.detect.DocumentDetector
import bitmaps.BitmapRepository
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.opencv.android.Utils
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLegacyBitmap

/**
 * The document step finds the corners of the ID card in the photo through OpenCV, and falls back
 * to a centred frame when there is no card to find.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = Application::class,
    instrumentedPackages = ["org.opencv.android"],
    shadows = [PerspectiveCropperTest.ShadowOpenCvUtils::class]
)
class PerspectiveCropperTest {

    /**
     * Each test builds a fresh cropper with a real DocumentDetector over the Robolectric
     * application's repository, so no state carries from one test to the next.
     */
    private fun cropper(): PerspectiveCropper {
        val context = RuntimeEnvironment.getApplication()
        return PerspectiveCropper(BitmapRepository(context, context.contentResolver), DocumentDetector())
    }

    /**
     * card is left, top, right, bottom in pixels, with right and bottom exclusive, and null gives
     * a photo with no card; for example 80, 60, 320, 220 paints a 240 by 160 white block.
     */
    private fun photo(card: IntArray?): Bitmap {
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(30, 30, 30))
        if (card != null) {
            // Destructuring a list takes its first four elements, so a card array shorter than
            // four throws here.
            val (left, top, right, bottom) = card.toList()
            val white = IntArray((right - left) * (bottom - top)) { Color.WHITE }
            // The stride is the rectangle's width, so the flat white array is written row by row
            // into exactly that rectangle.
            bitmap.setPixels(white, 0, right - left, left, top, right - left, bottom - top)
        }
        return bitmap
    }

    @Test
    fun cornersOfTheCardAreFoundInTheirQuadrants() {
        val corners = cropper().detectCorners(photo(intArrayOf(80, 60, 320, 220)))

        // From the expected map below, key 0 is top-left, 1 top-right, 2 bottom-left and 3
        // bottom-right.
        assertEquals(setOf(0, 1, 2, 3), corners.keys)
        val expected = mapOf(0 to (80f to 60f), 1 to (320f to 60f), 2 to (80f to 220f), 3 to (320f to 220f))
        // The 12 pixel tolerance lets detection land a little off the painted edges; for example
        // the right edge is 320, but the last white column is 319.
        expected.forEach { (key, point) ->
            assertEquals(point.first, corners.getValue(key).x, 12f)
            assertEquals(point.second, corners.getValue(key).y, 12f)
        }
    }

    @Test
    fun theCardIsCroppedToItsOwnSize() {
        val photo = photo(intArrayOf(80, 60, 320, 220))
        val cropper = cropper()
        var cropped: Bitmap? = null

        // The crop is delivered asynchronously, so the loop polls every 20 ms for up to 10 seconds
        // and idles the main looper, letting callbacks posted there run.
        cropper.cropAsync(photo, photo, cropper.detectCorners(photo)).subscribe { bitmap -> cropped = bitmap }
        val end = System.currentTimeMillis() + 10_000
        while (cropped == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // 240 by 160 is 320 minus 80 by 220 minus 60; a white centre pixel shows that the crop
        // holds the card, not the dark background.
        assertEquals(240f, cropped!!.width.toFloat(), 12f)
        assertEquals(160f, cropped!!.height.toFloat(), 12f)
        assertEquals(Color.WHITE, cropped!!.getPixel(cropped!!.width / 2, cropped!!.height / 2))
    }

    @Test
    fun withoutACardTheCentredFrameIsOffered() {
        val corners = cropper().detectCorners(photo(null))

        // With no card, the asserted frame spans x 80 to 320 and y 60 to 240 of the 400 by 300
        // photo, a margin of 20% on each axis.
        assertEquals(80f, corners.getValue(0).x, 0.01f)
        assertEquals(60f, corners.getValue(0).y, 0.01f)
        assertEquals(320f, corners.getValue(3).x, 0.01f)
        assertEquals(240f, corners.getValue(3).y, 0.01f)
    }

    /** The AAR's bitmap conversions are Android-native; on the JVM the pixels are copied here. */
    @Implements(Utils::class)
    class ShadowOpenCvUtils {
        companion object {
            @JvmStatic
            @Implementation
            fun bitmapToMat(bitmap: Bitmap, mat: Mat, unPremultiplyAlpha: Boolean) {
                val pixels = pixelsOf(bitmap)
                // Four bytes per pixel in R, G, B, A order, which matches the CV_8UC4 type the mat
                // is given below.
                val rgba = ByteArray(pixels.size * 4)
                pixels.forEachIndexed { i, p ->
                    rgba[i * 4] = Color.red(p).toByte()
                    rgba[i * 4 + 1] = Color.green(p).toByte()
                    rgba[i * 4 + 2] = Color.blue(p).toByte()
                    rgba[i * 4 + 3] = Color.alpha(p).toByte()
                }
                // create sets rows to height and columns to width before put writes the whole
                // array from the first element.
                mat.create(bitmap.height, bitmap.width, CvType.CV_8UC4)
                mat.put(0, 0, rgba)
            }

            /**
             * Robolectric's legacy graphics keep no pixels for a bitmap scaled from another (the crop's
             * preview): they are read from its source, scaled.
             */
            private fun pixelsOf(bitmap: Bitmap): IntArray {
                val pixels = IntArray(bitmap.width * bitmap.height)
                // The source is read before getPixels, so it is at hand in the fallback path after
                // the exception.
                val source = Shadow.extract<ShadowLegacyBitmap>(bitmap).createdFromBitmap
                try {
                    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                    return pixels
                } catch (noPixels: NullPointerException) {
                    // A legacy bitmap with no pixels of its own throws on getPixels, and the
                    // exception is rethrown unless there is a source bitmap to sample.
                    if (source == null) throw noPixels
                }
                // The recursion also covers a source that was itself scaled from another bitmap.
                val sourcePixels = pixelsOf(source)
                for (i in pixels.indices) {
                    // The operators evaluate left to right as (i % width) * sourceWidth / width,
                    // which is nearest-neighbour sampling with truncation; a 200-wide bitmap
                    // scaled from a 400-wide source maps x 50 to source x 100.
                    val x = i % bitmap.width * source.width / bitmap.width
                    val y = i / bitmap.width * source.height / bitmap.height
                    pixels[i] = sourcePixels[y * source.width + x]
                }
                return pixels
            }

            @JvmStatic
            @Implementation
            fun matToBitmap(mat: Mat, bitmap: Bitmap, premultiplyAlpha: Boolean) {
                // The mat is read as four bytes per element, so it must have the CV_8UC4 layout
                // that bitmapToMat gives it.
                val rgba = ByteArray(mat.cols() * mat.rows() * 4)
                mat.get(0, 0, rgba)
                val pixels = IntArray(mat.cols() * mat.rows()) { i ->
                    fun at(k: Int) = rgba[i * 4 + k].toInt() and 0xFF
                    // argb takes alpha first, so the R, G, B, A bytes are reordered; and 0xFF
                    // turns signed bytes into 0 to 255.
                    Color.argb(at(3), at(0), at(1), at(2))
                }
                // The bitmap must be at least as large as the mat, or setPixels throws.
                bitmap.setPixels(pixels, 0, mat.cols(), 0, 0, mat.cols(), mat.rows())
            }
        }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun loadOpenCv() {
            // This loads the native OpenCV library for the host JVM once, before any test, because
            // Mat objects cannot be created without it.
            nu.pattern.OpenCV.loadLocally()
        }
    }
}
