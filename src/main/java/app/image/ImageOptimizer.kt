/*
 * Shrinks and reorients the image behind a Uri into a JPEG in the external cache and returns it as
 * an RxJava Single. The bounds are read first to pick a scale. The pixels are then decoded with an
 * integer sample size, rotated to the EXIF orientation, scaled down by any leftover factor and
 * written to a randomly named file. Each step reopens the Uri through the ContentResolver.
 */
package app.image

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import coroutines.dispatchers.Dispatchers
import io.reactivex.Single
import io.reactivex.SingleEmitter
import utils.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

class ImageOptimizer(
	private val context: Context,
	private val dispatcher: Dispatchers,
	private val contentResolver: ContentResolver
) {

	private val scope: CoroutineScope by lazy { CoroutineScope(dispatcher.io + SupervisorJob()) }

	companion object {
		private const val TARGET_WIDTH = 1280f
		private const val TARGET_HEIGHT = 1280f
		private const val JPEG_QUALITY = 80
	}

	fun optimize(uri: Uri): Single<Uri> {
		// All work runs synchronously inside create, on whatever thread subscribes.
		return Single.create { emitter -> emitOptimized(uri, emitter) }
	}

	fun dispose() {
		scope.cancel()
	}

	private fun emitOptimized(uri: Uri, emitter: SingleEmitter<Uri>) {
		if (ViewUtils.isAlreadyOptimized(uri)) {
			emitter.onSuccess(uri)
			return
		}
		val optimized = compressImage(uri)
		if (optimized != null) {
			emitter.onSuccess(optimized)
		} else {
			emitter.onError(Throwable("Image optimization error"))
		}
	}

	private fun compressImage(uri: Uri): Uri? {
		val options = readImageBounds(uri)
		// Example: 4000x3000 gives max(3.125, 2.34) = 3.125, which truncates to 3, is normalized
		// to 2 and leaves 1.5625 for the matrix, so the output is 1280x960.
		val scale = calculateScale(options.outWidth.toFloat(), options.outHeight.toFloat())
		options.inJustDecodeBounds = false
		options.inSampleSize = scale.toInt()
		normalizeSampleSize(options)
		val matrix = buildRotationMatrix(uri, scale, options.inSampleSize) ?: return null
		val bitmap = decodeScaledBitmap(uri, options, matrix) ?: return null
		return saveToTempFile(bitmap)
	}

	/**
	 * Rounds an odd inSampleSize down to the largest power of two below it (at least 1).
	 */
	private fun normalizeSampleSize(options: BitmapFactory.Options) {
		// Even values pass unchanged, so 6 stays 6; odd ones drop, so 3 becomes 2, 5 becomes 4 and
		// 1 stays 1.
		if (options.inSampleSize % 2 != 0) {
			var pow2 = 1
			while (pow2 * 2 < options.inSampleSize) {
				pow2 *= 2
			}
			options.inSampleSize = pow2
		}
	}

	private fun readImageBounds(uri: Uri): BitmapFactory.Options {
		val options = BitmapFactory.Options()
		// A bounds-only decode fills outWidth and outHeight without allocating pixels; if decoding
		// fails they are -1, and calculateScale then falls back to 1.
		options.inJustDecodeBounds = true

		val stream = contentResolver.openInputStream(uri)
		BitmapFactory.decodeStream(stream, null, options)
		stream?.close()

		return options
	}

	private fun calculateScale(width: Float, height: Float): Float {
		val scale = maxOf(width / TARGET_WIDTH, height / TARGET_HEIGHT)
		return scale.coerceAtLeast(1f)
	}

	private fun buildRotationMatrix(uri: Uri, scale: Float, inSampleSize: Int): Matrix? {
		// A Uri that cannot be opened gives null here, so compressImage returns null and optimize
		// emits an error.
		val stream = contentResolver.openInputStream(uri) ?: return null
		val exif = stream.use { ExifInterface(it) }
		val matrix = Matrix()

		val rotation = when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			ExifInterface.ORIENTATION_ROTATE_90  -> 90f
			ExifInterface.ORIENTATION_ROTATE_180 -> 180f
			ExifInterface.ORIENTATION_ROTATE_270 -> 270f
			else                                 -> 0f
		}

		matrix.postRotate(rotation)
		matrix.applyScale(scale, inSampleSize)

		return matrix
	}

	private fun Matrix.applyScale(scale: Float, inSampleSize: Int): Matrix {
		// This is the factor sampling did not cover: a scale of 3.125 with inSampleSize 2 leaves
		// 1.5625, so both axes are multiplied by 0.64; at or below 1 nothing is added.
		val remaining = scale / inSampleSize
		if (remaining > 1f) {
			val inverse = 1f / remaining
			postScale(inverse, inverse)
		}
		return this
	}

	private fun decodeScaledBitmap(uri: Uri, options: BitmapFactory.Options, matrix: Matrix): Bitmap? {
		val stream = contentResolver.openInputStream(uri)
		var bitmap = BitmapFactory.decodeStream(stream, null, options)

		if (bitmap != null) {
			// createBitmap can return the source itself when the matrix changes nothing, so the
			// source is recycled only when a new bitmap was made.
			val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
			if (rotated != bitmap) bitmap.recycle()
			bitmap = rotated
		}

		stream?.close()
		return bitmap
	}

	private fun saveToTempFile(bitmap: Bitmap): Uri {
		// The UUID name keeps calls from overwriting each other's output; the bitmap is recycled
		// after compressing and must not be used again.
		val file = File(context.externalCacheDir, "${UUID.randomUUID()}.jpg")
		val stream = FileOutputStream(file)
		bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream)
		stream.close()
		bitmap.recycle()
		return Uri.fromFile(file)
	}
}
