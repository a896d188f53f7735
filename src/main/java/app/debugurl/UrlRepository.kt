/*
 * Declares saving, clearing and loading of one Uri; loading may yield null.
 */
package app.debugurl

import android.net.Uri

interface UrlRepository {
    fun saveUri(uri: Uri)
    fun clearUri()
    fun loadUri(): Uri?
}
