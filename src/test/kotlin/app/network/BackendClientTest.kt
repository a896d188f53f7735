/*
 * Assembles the signed REST client from NetworkModule and OkHttpClientFactory pieces and runs it
 * against BackendStandIn. A separate session client, built without the session-update interceptor,
 * backs the session API. The session-update factory takes that session API, and the main client
 * and the Api are built last. Two fields that are read after setup let a test withhold the push
 * token or corrupt the request signature.
 */
package app.network

import android.app.Application
import api.session.RequestAuthInterceptor
import api.session.ResponseDecodingInterceptor
import app.cookie.CookieInterceptor
import app.cookie.CoreCookieHelper
import app.mlkit.features.DefaultErrorConverter
import app.registry.AppSessionImpl
import app.registry.ClearTask
import app.registry.ClearedTask
import app.di.BackendStandIn
import org.junit.Rule
import javax.inject.Provider
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import presenter.factory.Api
import retrofit2.HttpException
import signing.BouncyCastleProviderInstaller
import signing.RequestAuthenticator

/**
 * The app's REST client, joined as NetworkModule and OkHttpClientFactory join it, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackendClientTest {

    @get:Rule
    val backend = BackendStandIn()
    /**
     * Read through the lambda given to the network configuration, so setting it to null in a test
     * takes effect after setup.
     */
    private var pushToken: String? = "push-token-1"
    /**
     * Checked on every request by the network interceptor below.
     */
    private var tamperSignature = false
    private lateinit var client: OkHttpClient
    private lateinit var api: Api
    private lateinit var baseUrl: String

    @Before
    fun setUp() {
        baseUrl = backend.url
        // The BouncyCastle provider is installed before the request signer is built further down.
        BouncyCastleProviderInstaller().run()

        val context = RuntimeEnvironment.getApplication()
        val configuration = NetworkModule.provideNetworkConfiguration(context) { pushToken }
        val appInfo = NetworkModule.provideAppInfoSource(context)
        val cookieJar = NetworkModule.provideCookieJar()
        val cookieHelper = CoreCookieHelper(cookieJar, NetworkModule.provideApiUrlProvider(configuration))
        val gson = NetworkModule.provideGson(setOf(NetworkModule.provideErrorCauseAdapter(), NetworkModule.provideChatErrorCauseAdapter()), configuration)
        val decoder = NetworkModule.provideResponseDecoder(setOf(DefaultErrorConverter()), gson)
        val authenticator = RequestAuthenticator(appInfo, NetworkModule.provideRequestSigner(context, configuration))
        val logger = OkHttpClientFactory.createDebugLogger(configuration)
        // A lambda, so the session client and the main client each get a fresh builder with their
        // own interceptor chain.
        val builder = {
            OkHttpClientFactory.addInterceptors(
                OkHttpClientFactory.configureTimeouts(configuration),
                RequestAuthInterceptor(cookieHelper, authenticator),
                CookieInterceptor(cookieHelper)
            ).addNetworkInterceptor { chain ->
                val request = chain.request()
                // Network interceptors run after the application interceptors, so the signature
                // header is already on the request here.
                if (!tamperSignature) return@addNetworkInterceptor chain.proceed(request)
                val signature = request.header("X-TallaFen-Signature")!!
                // The first character is swapped between A and B, so the signature always changes:
                // ABC becomes BBC, and XBC becomes ABC.
                val flipped = (if (signature[0] == 'A') 'B' else 'A') + signature.substring(1)
                chain.proceed(request.newBuilder().header("X-TallaFen-Signature", flipped).build())
            }
        }
        val retrofitBuilder = {
            NetworkModule.provideRetrofitBuilder(
                configuration.baseUrl,
                NetworkModule.provideConverterFactory(gson),
                NetworkModule.provideRxJava3CallAdapterFactory(),
                NetworkModule.provideRxJava2CallAdapterFactory()
            )
        }
        // This client has the error interceptor and no session updates, and only the session API
        // uses it.
        val sessionClient = OkHttpClientFactory.buildClientWithErrorInterceptor(
            builder(), appInfo, logger, ResponseDecodingInterceptor(decoder)
        )
        val sessionApi = NetworkModule.provideSessionApi(NetworkModule.provideRetrofit(retrofitBuilder(), sessionClient))
        val appSession = AppSessionImpl(Provider { emptySet<ClearTask>() }, Provider { emptySet<ClearedTask>() })
        val sessionUpdates = NetworkModule.provideSessionUpdateInterceptorFactory(
            configuration, cookieJar, sessionApi, appSession, cookieHelper, decoder
        )
        // The main client gets the session-update interceptors that were built from the session
        // API above.
        client = OkHttpClientFactory.buildClient(builder(), appInfo, logger, sessionUpdates)
        api = NetworkModule.provideTallafenApi(NetworkModule.provideRetrofit(retrofitBuilder(), client))
    }

    private fun signIn() {
        val form = FormBody.Builder()
            .add("username", "visitor@example.com")
            .add("password", "visitor-pass")
            .add("fcm_token", "push-token-1")
            .build()
        // The login is posted through the main client and its interceptors rather than through the
        // Api, and only the body text is checked.
        client.newCall(Request.Builder().url(baseUrl + "visitor/login").post(form).build()).execute().use {
            assertTrue(it.body!!.string().contains("\"ok\":true"))
        }
    }

    @Test
    fun checksTheAppVersionThroughTheSignedClient() {
        assertTrue(api.checkVersion("2.9.15").blockingGet().isOk)

        val refused = api.checkVersion("1.0").blockingGet()
        assertFalse(refused.isOk)
        assertEquals("This version of the app is no longer supported. Please update.", refused.cause?.message)
    }

    @Test
    fun aTamperedSignatureIsRefused() {
        tamperSignature = true
        // A changed signature is answered with HTTP 403, which blockingGet throws as an
        // HttpException.
        val error = assertThrows(HttpException::class.java) { api.checkVersion("2.9.15").blockingGet() }
        assertEquals(403, error.code())
    }

    @Test
    fun anExpiredSessionIsRefreshedAndTheCallRetried() {
        signIn()
        backend.server.expireSessions()

        // The first attempt meets the expired session; the session-update interceptor is expected
        // to renew it and resend the request.
        val terms = api.getTerms().blockingGet()

        assertTrue(terms.isOk)
        assertTrue(terms.getData().terms.startsWith("By using this app"))
    }

    @Test
    fun anExpiredSessionWithoutPushTokenIsNotRefreshed() {
        signIn()
        backend.server.expireSessions()
        // Without a push token the session is not renewed, and the decoded expiry message comes
        // back as the cause.
        pushToken = null

        val terms = api.getTerms().blockingGet()

        assertFalse(terms.isOk)
        assertEquals("Session expired, please login again.", terms.cause?.message)
    }
}
