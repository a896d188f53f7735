package app.cookie

import app.http.HeaderListener

/**
 * As a HeaderListener, an implementation can write cookies into outgoing header maps.
 */
interface CookieHelper : HeaderListener {
    /**
     * Clears all cookies.
     *
     */
    fun clearCookies()

    /**
     * Checks for cookies.
     *
     * @return `true` if there are cookies `false` otherwise.
     *
     * @see CoreCookieHelper.hasCookies
     */
    fun hasCookies(): Boolean
}
