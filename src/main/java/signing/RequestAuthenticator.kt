/*
 * Adds four headers to each request passed through addHeaders: a millisecond Date, the app user
 * type, a device User-Agent, and a signature over those values from RequestSigner. The User-Agent
 * and user type are computed once at construction. The timestamp and signature are recomputed per
 * request and share one clock reading.
 */
package signing

import okhttp3.Request

import android.os.Build

import app.http.HeaderListener
import appinfo.AppInfoSource

import kotlinx.coroutines.runBlocking

private typealias KeyValuePair = Pair<String, String>

/**
 * [HeaderListener] appending headers to all outgoing API requests
 */
class RequestAuthenticator(
    private val appConfiguration: AppInfoSource,
    private val signer: RequestSigner
) : HeaderListener {
    // Resolves to something like "Android
    // (system:33,manufacturer:M,model:X,versionName:1.2,versionCode:12)", with the leading word
    // capitalised at runtime.
    private val userAgent: String =
        "android".replaceFirstChar { it.uppercase() } +
            " (system:${Build.VERSION.SDK_INT}" +
            ",manufacturer:${Build.MANUFACTURER}" +
            ",model:${Build.MODEL}" +
            ",versionName:${appConfiguration.appInfo.versionName}" +
            ",versionCode:${appConfiguration.appInfo.versionCode})"

    private val userType: String = appConfiguration.appInfo.userType.typeName

    private fun createAppHeader(type: String): KeyValuePair = KeyValuePair(APP, type)

    private fun createDateHeader(dateMillis: Long): KeyValuePair =
        KeyValuePair(DATE, dateMillis.toString())

    /**
     * Builds a map containing HTTP headers to include in API requests.
     *
     * @return A map where keys are header names and values are their corresponding values.
     */
    private fun buildHeaders(): Map<String, String> =
        mutableMapOf<String, String>().apply {
            // One reading feeds both the Date header and the signature input, so the signed value
            // matches the header that is sent.
            val currentMillis = System.currentTimeMillis()

            createDateHeader(currentMillis)
                .also { (key, value) -> put(key, value) }

            createAppHeader(userType)
                .also { (key, value) -> put(key, value) }

            createUserAgentHeader(userAgent)
                .also { (key, value) -> put(key, value) }

            createSignatureHeader(userAgent, userType, currentMillis)
                .also { (key, value) -> put(key, value) }
        }

    private fun createSignatureHeader(
        userAgent: String,
        userType: String,
        dateMillis: Long
    ): KeyValuePair =
        runBlocking {
            // runBlocking stalls the calling thread while the signer waits for its mutex and
            // signs.
            KeyValuePair(SIGNATURE, signer.createSignature(userAgent, dateMillis, userType))
        }

    private fun createUserAgentHeader(userAgent: String): KeyValuePair =
        KeyValuePair(USER_AGENT, userAgent)

    /**
     * Listener method injecting headers to API requests
     *
     * @param requestBuilder request to modify
     */
    override fun addHeaders(requestBuilder: Request.Builder): Request.Builder {
        // The map keeps insertion order, so headers are applied as Date, App, User-Agent, then
        // Signature. Removing first replaces any earlier value instead of adding a duplicate
        // header.
        buildHeaders().forEach { (name, value) ->
            requestBuilder.removeHeader(name)
            requestBuilder.addHeader(name, value)
        }

        return requestBuilder
    }

    private companion object {
        const val USER_AGENT = "User-Agent"
        const val SIGNATURE = "X-TallaFen-Signature"
        const val APP = "X-TallaFen-App"
        const val DATE = "Date"
    }
}
