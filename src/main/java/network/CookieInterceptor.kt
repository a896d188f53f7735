package network

import auth.AuthHolder
import bp.b0_2
import bp.d0_2

class CookieInterceptor(private val authHolder: AuthHolder) {
    fun attachCookies(request: b0_2): b0_2 =
        request.i().h(COOKIE).a(COOKIE, buildCookieHeader()).b()

    fun buildCookieHeader(): String =
        listOf(authHolder.token, authHolder.aspsCookie, authHolder.esurCookie).joinToString(SEPARATOR)

    fun storeCookies(response: d0_2) {
        val cookies = response.G(SET_COOKIE)
        cookies.forEach {
            when {
                // The first match wins, using case-sensitive substring checks on the whole header
                // value. A value matching none is ignored.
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
