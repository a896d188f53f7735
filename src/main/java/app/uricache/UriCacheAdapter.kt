/*
 * Implements UrlRepository on top of a UriCache: saving stores the URI, clearing stores null, and
 * loading returns whatever the cache currently holds.
 */
package app.uricache

import android.net.Uri
import app.debugurl.UrlRepository
import app.di2.UriCache

class UriCacheAdapter(
    private val cache: UriCache
) : UrlRepository {

    override fun saveUri(uri: Uri) {
        cache.store(uri)
    }

    override fun clearUri() {
        cache.store(null)
    }

    override fun loadUri(): Uri? {
        return cache.load()
    }
}
