/*
 * Recovers requests that failed because the server session lapsed, using one of two flows chosen
 * by supportLegacyFlow. The retry flow catches an ApiProblem thrown further down the chain, while
 * the legacy flow decodes the response body itself with ResponseDecoder. Both end in
 * refreshSessionAndRetry. When the three cookies checked by isSessionValid exist for the URL and
 * SessionApi refetches the session with the FCM token, the request is sent again with cookies from
 * CoreCookieHelper. Otherwise the app session is cleared as expired.
 */
package api.session

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import api.error.SessionError
import app.cookie.CoreCookieHelper
import app.cookie.CoreCookieJar
import app.net.cookie.CookieStore
import app.network.api.ApiErrorKind
import app.network.api.ApiProblem
import app.registry.SessionClearer
import app.session.ClearReason
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import session.SessionApi
import timber.log.Timber
import config.NetworkConfiguration

class SessionUpdateInterceptor(
    private val supportLegacyFlow: Boolean,
    private val networkConfiguration: NetworkConfiguration,
    private val cookieJar: CoreCookieJar,
    private val sessionApi: SessionApi,
    private val appSession: SessionClearer,
    private val cookieHelper: CoreCookieHelper,
    private val responseDecoder: ResponseDecoder,
) : Interceptor {

    /**
     * Makes refreshSession calls from concurrent requests run one after another instead of in
     * parallel.
     */
    private val mutex = Mutex()

    override fun intercept(chain: Interceptor.Chain): Response = when {
        supportLegacyFlow -> interceptWithSessionCheck(chain)
        else -> interceptWithRetry(
            chain = chain
        )
    }

    /**
     * Verifies that the session cookies are present, so the session can be refreshed.
     */
    private fun isSessionValid(url: HttpUrl): Boolean {
        // All three cookies must be present; if any one is missing, no refresh is tried and the
        // session is cleared.
        return getValidationStore().let { store ->
            store.hasPhpSessionCookie(url) && store.hasAspsCookie(url) && store.hasEsurCookie(url)
        }
    }

    private fun getValidationStore(): CookieStore {
        // When the jar has no store, a fresh CookieStore is queried, so callers never deal with
        // null.
        return cookieJar.store ?: CookieStore()
    }

    /**
     * Clears the app session because it expired.
     */
    private fun notifySessionExpired() {
        appSession.clearSession(ClearReason.Expired)
    }

    /**
     * Flow that retries the request after a session refresh when the request fails with a session error.
     */
    private fun interceptWithRetry(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return try {
            chain.proceed(request)
        } catch (error: ApiProblem) {
            // Only ApiProblem is caught here, so other exceptions pass through, and a problem that
            // is not a session error is rethrown unchanged.
            if (!isSessionError(error.errorKind)) {
                throw error
            }
            // If the refresh fails, the original ApiProblem is rethrown after the session is
            // cleared.
            refreshSessionAndRetry(chain) { throw error }
        }
    }

    /**
     * Legacy flow - inspects the decoded response body for a session error.
     */
    private fun interceptWithSessionCheck(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        val response = chain.proceed(request)
        val body = response.body
        if (body == null) {
            return response
        } else if (body.contentLength() == 0L) {
            return response
        } else if (getValidationStore().hasPhpSessionCookie(url)) {
            // Decoding reads a clone of the buffered body, so the response returned below can
            // still be read.
            val decodedResponse = responseDecoder.decodeResponse(request, body)
            if (decodedResponse == null) {
                return response
            }
            val error = decodedResponse.problem?.errorKind
            // On a failed refresh, the legacy flow returns the original response instead of
            // throwing.
            if (error != null && isSessionError(error)) {
                // response loaded, but it carries a session error
                return refreshSessionAndRetry(chain) { response }
            }
        }
        return response
    }

    private fun isSessionError(errorKind: ApiErrorKind?): Boolean {
        // Only NotLogged and SessionExpired count as session errors, and null gives false.
        return errorKind == SessionError.NotLogged || errorKind == SessionError.SessionExpired
    }

    /**
     * runBlocking blocks the OkHttp thread while it waits for the lock and for the refetch.
     */
    private fun refreshSession(): Boolean = runBlocking {
        mutex.lock()
        try {
            val fcmToken = networkConfiguration.getFcmToken()
            // Without an FCM token, false is returned, and the caller then clears the session.
            if (fcmToken.isNullOrBlank()) {
                Timber.tag(TAG)
                    .d("Session can't be refetched - application not provide FCM token which is mandatory to refetch session." )
                return@runBlocking false
            }

            // Any throwable from the refetch is logged and turned into false, while success yields
            // true.
            runCatching { sessionApi.refetchSession(fcmToken); true }.onFailure { throwable ->
                Timber.tag(TAG).e(throwable, "Not able to refetch session")
            }.onSuccess {
                return@runBlocking true
            }.getOrDefault(false)
        } finally {
            // Runs on every exit, including the early returns, so the lock is never left held.
            mutex.unlock()
        }
    }

    /**
     * Retries the request with a refreshed session; otherwise clears the session and falls back to [returnOnFailure].
     */
    private fun refreshSessionAndRetry(chain: Interceptor.Chain, returnOnFailure: () -> Response): Response {
        // The refresh runs only when the cookie check passes, because && stops at the first false.
        if (isSessionValid(chain.request().url) && refreshSession()) {
            return retryWithAuthHeader(chain)
        }
        notifySessionExpired()
        return returnOnFailure()
    }

    private fun retryWithAuthHeader(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestWithCookies = request.newBuilder().apply {
            // The retried request is the original one plus the cookies that the helper adds to the
            // builder.
            cookieHelper.addCookies(this)
        }.build()
        return chain.proceed(requestWithCookies)
    }

    fun interface SessionUpdateInterceptorFactory {

        /**
         * Each instance stays in the flow it was created with.
         */
        fun create(supportLegacyFlow: Boolean): SessionUpdateInterceptor
    }

    companion object {
        private const val TAG = "SessionUpdateInterceptor"
    }
}
