package app.network

import api.session.RequestAuthInterceptor
import api.session.ResponseDecodingInterceptor
import api.session.SessionUpdateInterceptor
import app.cookie.CookieInterceptor
import appinfo.AppInfoSource
import java.time.Duration
import config.NetworkConfiguration
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Factory for creating OkHttpClient instances with different configurations.
 */
object OkHttpClientFactory {

    /**
     * Builds a basic OkHttpClient with standard configuration.
     */
    fun buildBasicClient(
        clientBuilder: OkHttpClient.Builder,
        appConfiguration: AppInfoSource,
        debugLogger: Interceptor
    ): OkHttpClient {
        // applyDebugLogging returns the builder it was given, so build() builds from the same
        // builder passed in.
        return with(clientBuilder) {
            applyDebugLogging(this, appConfiguration, debugLogger)
        }.build()
    }

    /**
     * Builds a client with the session update and error interceptors.
     */
    fun buildClientWithErrors(
        clientBuilder: OkHttpClient.Builder,
        appConfiguration: AppInfoSource,
        debugLogger: Interceptor,
        errorInterceptor: ResponseDecodingInterceptor,
        sessionUpdateFactory: SessionUpdateInterceptor.SessionUpdateInterceptorFactory
    ): OkHttpClient {
        // Interceptors go on in call order: session update, then the error interceptor, and the
        // debug logger last of all.
        return applyDebugLogging(
            // Add session related interceptors.
            clientBuilder.addInterceptor(sessionUpdateFactory.create(false)).addInterceptor(errorInterceptor),
            appConfiguration,
            debugLogger
        ).build()
    }

    /**
     * Builds a client with error handling interceptor.
     */
    fun buildClientWithErrorInterceptor(
        clientBuilder: OkHttpClient.Builder,
        appConfiguration: AppInfoSource,
        debugLogger: Interceptor,
        errorInterceptor: ResponseDecodingInterceptor
    ): OkHttpClient {
        return applyDebugLogging(
            clientBuilder.addInterceptor(errorInterceptor),
            appConfiguration,
            debugLogger
        ).build()
    }

    /**
     * Builds a client with the session update interceptor.
     */
    fun buildClient(
        clientBuilder: OkHttpClient.Builder,
        appConfiguration: AppInfoSource,
        debugLogger: Interceptor,
        sessionUpdateFactory: SessionUpdateInterceptor.SessionUpdateInterceptorFactory
    ): OkHttpClient {
        // Unlike buildClientWithErrors, this passes true to create.
        return applyDebugLogging(
            clientBuilder.addInterceptor(sessionUpdateFactory.create(true)),
            appConfiguration,
            debugLogger
        ).build()
    }

    /**
     * Configures client timeouts based on network configuration.
     */
    fun configureTimeouts(networkConfiguration: NetworkConfiguration): OkHttpClient.Builder {
        // toComponents splits each kotlin.time.Duration into whole seconds and leftover
        // nanoseconds, e.g. 1.5 s becomes ofSeconds(1, 500000000), so sub-second parts are kept.
        return OkHttpClient.Builder()
            .connectTimeout(
                networkConfiguration.connectTimeout.toComponents { seconds, nanoseconds ->
                    Duration.ofSeconds(seconds, nanoseconds.toLong())
                }
            )
            .readTimeout(
                networkConfiguration.readTimeout.toComponents { seconds, nanoseconds ->
                    Duration.ofSeconds(seconds, nanoseconds.toLong())
                }
            )
            .writeTimeout(
                networkConfiguration.writeTimeout.toComponents { seconds, nanoseconds ->
                    Duration.ofSeconds(seconds, nanoseconds.toLong())
                }
            )
    }

    /**
     * Adds authentication and cookie interceptors to the client.
     */
    fun addInterceptors(
        clientBuilder: OkHttpClient.Builder,
        authenticationInterceptor: RequestAuthInterceptor,
        cookieInterceptor: CookieInterceptor
    ): OkHttpClient.Builder {
        // The authentication interceptor is added before the cookie interceptor, so it comes first
        // in the chain.
        return clientBuilder
            .addInterceptor(authenticationInterceptor)
            .addInterceptor(cookieInterceptor)
    }

    /**
     * Creates debug logger based on network configuration.
     */
    fun createDebugLogger(networkConfiguration: NetworkConfiguration): Interceptor {
        return HttpLoggingInterceptor().apply {
            level = networkConfiguration.logLevel
        }
    }

    /**
     * Helper method to apply debug logging to builder if client is debuggable.
     */
    private fun applyDebugLogging(
        builder: OkHttpClient.Builder,
        appConfiguration: AppInfoSource,
        debugLogger: Interceptor
    ): OkHttpClient.Builder {
        return builder.apply {
            // The logger is added only for debuggable builds; otherwise the builder is returned
            // unchanged.
            if (appConfiguration.isDebuggable) {
                addInterceptor(debugLogger)
            }
        }
    }
}
