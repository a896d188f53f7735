package app.cookie

import app.session.ClearReason
import app.registry.ClearedTask

/**
 * A [ClearedTask] that clears cookies.
 *
 * @param cookieHelper The cookie helper.
 * @see [ClearedTask]
 *
 */
class CookieClearHandler(
    private val cookieHelper: CookieHelper
) : ClearedTask {

    /**
     * Every ClearReason clears all cookies; the reason is not inspected.
     */
    override suspend fun clear(reason: ClearReason) {
        cookieHelper.clearCookies()
    }
}
