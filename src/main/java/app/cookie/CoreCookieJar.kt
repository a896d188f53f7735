package app.cookie

import app.cache.CacheProperty
import app.net.cookie.CookieStore
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * An implementation of the [CookieJar] it is responsible holding and getting cookies to and from the
 * [backing store][store].
 *
 * Cookies are passed around as objects of type [Cookie].
 *
 * @param cookiesStoreCache The cache where to store the cookies at.
 *
 */
class CoreCookieJar(
    /**
     * The cache to store the cookies in.
     *
     */
    private val cookiesStoreCache: CacheProperty<CookieStore>
) : CookieJar {

    /**
     * Writable access to the cookie store.
     */
    private var _store by cookiesStoreCache

    /**
     * The cookie store.
     */
    val store by cookiesStoreCache

    /**
     * A mutex that serializes updates to the cookie store.
     *
     */
    private val mutex = Mutex()

    override fun loadForRequest(url: HttpUrl): List<Cookie> {

        // Reads without the mutex and sees whichever store copy was last assigned.
        return _store?.cookiesFor(url).orEmpty()
    }

    /**
     * runBlocking because CookieJar is synchronous; the calling thread waits while another save or
     * clear holds the mutex.
     */
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) = runBlocking {
        // The mutex makes read, copy and assign one step, so concurrent saves keep each other's
        // cookies.
        mutex.withLock {

            // Example: saved a=1, b=2 plus incoming b=3 leaves a=1, b=3 under this URL's key;
            // names alone decide matches.
            if (cookies.isNotEmpty()) {
                // Cookies received from the response.
                val incomingCookies = cookies.associateBy { it.name }

                // Mutable copy of the saved cookies.
                val current = _store ?: CookieStore()
                val savedCookies = current.cookies.toMutableMap()

                // The key to save cookies under.
                val cookieOrigin = CookieStore.keyFor(url)

                // The chosen key may not previously exist in the store.
                val alreadySaved = (savedCookies[cookieOrigin] ?: emptyList())
                    .associateBy { it.name }
                    .toMutableMap()

                // Incoming cookies replace saved ones with the same name.
                alreadySaved += incomingCookies

                // Insert new data..
                savedCookies[cookieOrigin] = alreadySaved.values.toList()

                // Update the store with a new copy.
                _store = current.copy(cookies = savedCookies)
            }
        }
    }

    /**
     * Clears out all cookies.
     *
     */
    fun clearCookies() = runBlocking {

        mutex.withLock {

            // Clears the whole cached store, not just the API's cookies, and holds the mutex so a
            // save cannot interleave with it.
            cookiesStoreCache.clear()
        }
    }
}
