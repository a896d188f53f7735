/*
 * Caches rendered page bitmaps by page number in two tiers: an in-memory LRU sized in kilobytes
 * and a folder of JPEG files in the app cache directory. Writes go to memory at once and to disk
 * in the background, while reads try memory first and then decode the page file.
 */
package pdfcache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PdfCacheManager(private val context: Context) {

    companion object {

        //Caching by default only 1/8th of total available memory
        private val CACHE_SIZE_DIVISOR = 8

        private class BitmapCache(maxSize: Int) : LruCache<Int, Bitmap>(maxSize) {
            override fun sizeOf(key: Int, bitmap: Bitmap): Int {
                // Entries are weighed in kilobytes to match the budget from createMemoryCache, so
                // a 1,048,576-byte bitmap counts as 1024.
                return bitmap.byteCount / 1024
            }
        }
    }

    private val cacheDir: File = File(context.cacheDir, "___pdf___cache___")

    private val memoryCache: LruCache<Int, Bitmap>

    init {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        memoryCache = createMemoryCache()
    }

    private fun createMemoryCache(): LruCache<Int, Bitmap> {
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        // With a 256 MB heap limit, maxMemory is 262144 KB and the cache holds up to 32768 KB.
        val cacheSize = maxMemory / CACHE_SIZE_DIVISOR
        return BitmapCache(cacheSize)
    }

    private fun loadFromDisk(pageNo: Int): Bitmap? {
        var bitmap: Bitmap? = null
        val pageFileName = "" + pageNo
        val file = File(cacheDir, pageFileName)

        if (file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.absolutePath)
        }
        return bitmap
    }

    fun addBitmap(pageNo: Int, bitmap: Bitmap) {
        memoryCache.put(pageNo, bitmap)

        CoroutineScope(Dispatchers.IO).launch {
            val file = File(cacheDir, "" + pageNo)
            FileOutputStream(file).use { out -> bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out) }
        }
    }

    fun clear() {
        memoryCache.evictAll()
        cacheDir.deleteRecursively()
        cacheDir.mkdirs()
    }

    fun getBitmap(pageNo: Int): Bitmap? {
        var bitmap: Bitmap? = memoryCache.get(pageNo)
        if (bitmap == null) {
            // A bitmap read from disk is not put back into memory, so each later miss decodes the
            // file again.
            bitmap = loadFromDisk(pageNo)
        }
        return bitmap
    }

    fun resetDiskCache() {
        val cacheDirectory = File(context.cacheDir, "___pdf___cache___")
        if (cacheDirectory.exists()) {
            cacheDirectory.deleteRecursively()
        }
        cacheDirectory.mkdirs()
    }
}
