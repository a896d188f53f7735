/*
 * Builds an ACTION_VIEW intent for a file Uri, guessing its MIME type from the extension and
 * granting the receiving app read access.
 */
package app.file

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap

class FileIntentFactory(private val context: Context) {
    fun createViewIntent(uri: Uri): Intent {
        val type = uri.toString().run {
            val extension = substring(lastIndexOf(".") + 1)
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
        if (type.isNullOrBlank()) throw IllegalStateException("Uri to file is incorrect. Can't detect mime type of file")
        return Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, type)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }
}
