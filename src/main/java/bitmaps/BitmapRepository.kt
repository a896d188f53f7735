/*
 * Reads an image from a content URI, turns it upright from its EXIF orientation tag, and writes
 * bitmaps as PNG files into the external cache directory, each exposed as an RxJava Single.
 * Rotation opens the URI twice, first for the EXIF angle and then to decode pixels, so the URI
 * must be readable more than once.
 */
package bitmaps

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import io.reactivex.Single

class BitmapRepository(
    private val context: Context,
    private val contentResolver: ContentResolver
) {
    fun rotateFromUri(uri: Uri): Single<Bitmap> {
        return Single.create { emitter ->
            loadRotatedBitmap(uri)
                ?.let { emitter.onSuccess(it) }
                ?: emitter.onError(Throwable("Can't get rotated bitmap"))
        }
    }

    /**
     * The angle is read before decoding, and a bitmap that fails to decode makes the whole result
     * null.
     */
    private fun loadRotatedBitmap(uri: Uri) =
        readExifRotation(uri)
            .let { rotate ->
                decodeBitmap(uri)?.let { rotateBitmap(it, rotate) }
            }

    private fun decodeBitmap(uri: Uri): Bitmap? {
        // The stream is closed after decoding; a null stream goes to decodeStream, which returns
        // null.
        val stream: InputStream? = contentResolver.openInputStream(uri)
        return BitmapFactory.decodeStream(stream)
            .also {
                stream?.close()
            }
    }

    /**
     * With angle 90, a 400x300 bitmap becomes 300x400, and the input is recycled, so callers must
     * not use it afterwards.
     */
    private fun rotateBitmap(bitmap: Bitmap, rotate: Float): Bitmap {
        // rotate the bitmap.
        return if (rotate != 0f) {
            val matrix = Matrix()
            matrix.postRotate(rotate)
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
                .also {
                    bitmap.recycle()    // rotated version has been created, we don't need an original anymore
                }
        } else {
            // A zero angle returns the same instance, not recycled.
            bitmap
        }
    }

    private fun readExifRotation(uri: Uri): Float {
        var angle = 0.0f
        val stream: InputStream? = contentResolver.openInputStream(uri)

        stream?.use { notNullStream ->
            val ei = ExifInterface(notNullStream)
            val orientation =
                ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            // Only the three rotate tags map to angles; flips, transposes and a missing tag all
            // leave 0.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    angle = 90f
                }
                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    angle = 180f
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    angle = 270f
                }
            }
        }
        stream?.close()
        return angle
    }

    /**
     * Writes a lossless PNG, for which the quality value is ignored, to a caller-named file in the
     * external cache, replacing any file with the same name.
     */
    fun saveBitmap(bitmap: Bitmap, name: String): Single<Uri> {
        return Single.create { emitter ->
            val file = File(context.externalCacheDir, name)
            var stream: FileOutputStream? = null
            try {
                stream = FileOutputStream(file.absolutePath)
                // Use the compress method on the BitMap object to write image to the OutputStream
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            } catch (e: Exception) {
                emitter.onError(e)
            } finally {
                stream?.flush()
                stream?.close()
            }
            emitter.onSuccess(Uri.fromFile(file))
        }
    }

    companion object
}
