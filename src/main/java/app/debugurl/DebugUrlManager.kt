package app.debugurl

import android.net.Uri
import appinfo.AppInfoSource
import mediauri.UriHolder
import mediauri.UrlChangeObserver

/**
 * UrlManager class provides functions to set, clear, and check for existence of URLs
 * to be used for building a domain URL with debug.
 *
 */
class DebugUrlManager(
    private val appConfiguration: AppInfoSource,
    private val repository: UrlRepository
) : UriHolder {

    /**
     * Observers told when the stored URL changes. Assign this before setUri or clear, or lateinit
     * access throws.
     */
    lateinit var tasks: Set<UrlChangeObserver>

    /**
     * Non-debuggable builds get null, so a stored URL is ignored there.
     */
    private fun resolveUri(): Uri? {
        if (!appConfiguration.getAppInfo().isDebuggable()) return null
        val debugUrl = repository.loadUri()
        return debugUrl
    }

    private fun validateUri(uri: Uri) {
        //Check That scheme exist, and its https
        if (!"https".equals(uri.scheme, true))
            throw IllegalStateException("Invalid scheme. Use: https")

        // Performing simple validation on the URL
        val urlStr = uri.toString()
        if (!urlStr.endsWith("/")) {
            throw IllegalStateException("Invalid URL. Missing `/` on End")
        }
    }


    override fun setUri(uri: Uri) {
        //Debug Feature is allowed only on debug Version
        if (!appConfiguration.getAppInfo().isDebuggable())
            throw IllegalStateException("This feature is allowed only in debug version of app")

        validateUri(uri)

        //get old Uri
        val oldDebugUri = resolveUri()

        //Update New Uri
        repository.saveUri(uri)

        //Fire Event if both uri are not equal
        if (oldDebugUri != uri)
            // Observers fire only when the saved URL differs from the previous one, so saving the
            // same URL twice notifies once.
            tasks.forEach { t -> t.onUrlChanged() }


    }


    override fun clear() {
        //get old Uri
        val oldDebugUri = resolveUri()

        //Update clearing of old URi
        repository.clearUri()

        //Fire Events of task if new change is made
        if (oldDebugUri != null)
            // A null old URL means nothing was active, so clearing it again sends no event.
            tasks.forEach { t -> t.onUrlChanged() }

    }

    /**
     * Any exception from app info or the repository is reported as no URL.
     */
    override fun getUri(): Uri? = try {
        resolveUri()
    } catch (e: Exception) {
        null
    }

}
