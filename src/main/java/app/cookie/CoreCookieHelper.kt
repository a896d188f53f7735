package app.cookie

import config.ApiUrlProvider
import okhttp3.Cookie
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.receiveHeaders

/**
 * Handles operations on cookies.
 *
 * @param apiUrl The URL of the api.
 * @param cookieJar The cookie jar to hold cookies in it.
 *
 */
class CoreCookieHelper(
    private val cookieJar: CoreCookieJar,
    apiUrl: ApiUrlProvider,
) : CookieHelper {
    /**
     * The URL of the api.
     *
     */
    private val url by apiUrl

    /**
     * The store where the cookies are saved in.
     *
     */
    private val store
        get() = cookieJar.store

    /**
     * Build a header string for cookies.
     *
     * @return The header formatted string.
     *
     */
    private fun List<Cookie>.buildCookieHeader(): String {

        // Example: cookies a=1 and b=2 give "a=1; b=2"; an empty list gives "".
        return buildString {

            var cookieIndex = 0

            for (cookie in this@buildCookieHeader) {

                // The separator goes before every cookie except the first.
                if (cookieIndex++ > 0) {

                    append("; ")
                }

                append(cookie.name)

                append('=')

                append(cookie.value)
            }
        }
    }

    override fun clearCookies() {
        cookieJar.clearCookies()
    }

    override fun hasCookies(): Boolean {
        // Only cookies matching the API URL count, not cookies stored for other hosts.
        return store?.hasCookiesFor(url) == true
    }

    override fun onHeaders(headerMap: MutableMap<String, String>) {

        // Cookies always come from the API URL, whatever request these headers belong to.
        val cookies = cookieJar.loadForRequest(url)

        // With no stored cookies, any existing Cookie entry stays untouched; otherwise it is
        // overwritten.
        if (cookies.isNotEmpty()) {

            headerMap["Cookie"] = cookies.buildCookieHeader()
        }
    }

    /**
     * Adds cookies to be sent with a request.
     *
     * @param requestBuilder The request to add cookies to.
     *
     * @return The request with cookies attached.
     *
     * @see okhttp3.Request.Builder
     *
     */
    fun addCookies(requestBuilder: Request.Builder): Request.Builder {

        // addHeader appends, so an existing Cookie header on the builder stays alongside this one.
        val cookies = cookieJar.loadForRequest(url)

        if (cookies.isNotEmpty()) {

            requestBuilder.addHeader("Cookie", cookies.buildCookieHeader())
        }

        return requestBuilder
    }

    /**
     * Saves cookies received from an API.
     *
     * @param response The response received from an API.
     *
     */
    fun saveCookies(response: Response) {

        // Set-Cookie headers are parsed against the requested URL, then passed to
        // saveFromResponse.
        cookieJar.receiveHeaders(
            response.request.url,
            response.headers
        )
    }

    companion object
}
