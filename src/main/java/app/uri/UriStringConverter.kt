package app.uri

import android.net.Uri
import app.cache.ValueMapper

/**
 * Translates between [String] storage and [Uri] values so caches can persist URIs.
 */
object UriStringConverter : ValueMapper<Uri?, String> {
    override fun toModel(cache: String?): Uri? {
        // Blank input maps to null, and null maps back to an empty string, so null round-trips.
        if (cache.isNullOrBlank()) return null
        return try {
            Uri.parse(cache)
        } catch (_: Throwable) {
            null
        }
    }

    override fun toCache(model: Uri?): String = model?.toString().orEmpty()
}
