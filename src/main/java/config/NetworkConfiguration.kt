package config

import air.HomeWAV.R
import android.content.Context
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.logging.HttpLoggingInterceptor
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * The backend settings: its base URL, the request signing secrets and the client's timeouts.
 *
 * The base URL is the `api.url` system property when it is set, else the `api_url` string
 * resource (res/values/network.xml).
 */
class NetworkConfiguration(
    private val context: Context,
    private val fcmTokenSource: () -> String?
) {
    val baseUrl: HttpUrl
        get() = (System.getProperty(API_URL_PROPERTY) ?: context.getString(R.string.api_url)).toHttpUrl()

    val hmacKey: String
        get() = context.getString(R.string.api_hmac_key)

    val privateKeyPassword: String
        get() = context.getString(R.string.api_signing_key_password)

    val dateFormat: String? = "yyyy-MM-dd HH:mm:ss"

    val connectTimeout: Duration = 30.seconds
    val readTimeout: Duration = 30.seconds
    val writeTimeout: Duration = 30.seconds

    val logLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BODY

    fun getFcmToken(): String? = fcmTokenSource()

    /** The push service's app key (the presence channel of the visitor). */
    fun pusherApiKey(): String = context.getString(R.string.pusher_api_key)

    /**
     * The realtime channel server: the `pusher.url` system property when it is set, else the
     * `pusher_url` string resource; a blank one keeps the push client's own host.
     */
    fun pusherHost(): HttpUrl? =
        (System.getProperty(PUSHER_URL_PROPERTY) ?: context.getString(R.string.pusher_url)).takeIf { it.isNotBlank() }?.toHttpUrl()

    companion object {
        const val API_URL_PROPERTY = "api.url"
        const val PUSHER_URL_PROPERTY = "pusher.url"
    }
}
