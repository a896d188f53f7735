/*
 * Keeps session cookies in authHolder and sends them back on later requests. storeCookies sorts
 * each Set-Cookie header of a response into one of three stored cookies by substring.
 * attachCookies puts a single Cookie header, built by buildCookieHeader, on an outgoing request.
 */
package network

import auth.AuthHolder
import okhttp3.Request
import okhttp3.Response

class CookieInterceptor(private val authHolder: AuthHolder) {
    /**
     * The old Cookie header is removed first, so the request carries exactly one.
     */
    fun attachCookies(request: Request): Request =
        request.newBuilder().removeHeader(COOKIE).addHeader(COOKIE, buildCookieHeader()).build()

    /**
     * The three values are joined in this order with "; ", so "a", "b" and "c" give "a; b; c".
     */
    fun buildCookieHeader(): String =
        listOf(authHolder.token, authHolder.aspsCookie, authHolder.esurCookie).joinToString(SEPARATOR)

    fun storeCookies(response: Response) {
        val cookies = response.headers(SET_COOKIE)
        cookies.forEach {
            // The first matching branch wins, and headers matching none are dropped.
            when {
                it.contains(PHP_SID) -> authHolder.savePhpSessionCookie(it)
                it.contains(SID) -> authHolder.saveAspsCookie(it)
                it.contains(ESUR) -> authHolder.saveEsurCookie(it)
            }
        }
    }

    private companion object {
        const val PHP_SID = "PHPSESSID"
        const val SID = "asps"
        const val ESUR = "esur"
        const val SEPARATOR = "; "
        const val COOKIE = "Cookie"
        const val SET_COOKIE = "Set-Cookie"
    }
}
