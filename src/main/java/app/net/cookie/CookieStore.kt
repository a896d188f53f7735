/*
 * Immutable snapshot of cookies grouped by host, with checks for whether a URL's host has any
 * cookies or has cookies with specific names. A host with no entry yields an empty list, so every
 * check returns false for it.
 */
package app.net.cookie

import okhttp3.Cookie
import okhttp3.HttpUrl

data class CookieStore(val cookies: Map<String, List<Cookie>> = emptyMap()) {

    fun cookiesFor(httpUrl: HttpUrl): List<Cookie> {
        return cookies[Companion.keyFor(httpUrl)] ?: emptyList()
    }

    fun hasCookies(): Boolean {
        return cookies.isNotEmpty()
    }

    fun hasCookiesFor(httpUrl: HttpUrl): Boolean {
        return cookiesFor(httpUrl).isNotEmpty()
    }

    fun hasAspsCookie(httpUrl: HttpUrl): Boolean {
        return cookiesFor(httpUrl).any { cookie -> cookie.name == "asps" }
    }

    fun hasEsurCookie(httpUrl: HttpUrl): Boolean {
        return  cookiesFor(httpUrl).any { cookie -> cookie.name == "esur" }
    }

    fun hasPhpSessionCookie(httpUrl: HttpUrl): Boolean {
        return cookiesFor(httpUrl).any { cookie -> cookie.name == "PHPSESSID" }
    }

    companion object {

        // Cookies are stored per host
        fun keyFor(httpUrl: HttpUrl): String {
            return httpUrl.host
        }
    }
}
