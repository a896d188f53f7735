package app.network

import Ih.w_2
import Ih.z_2
import api.session.RequestAuthInterceptor
import api.session.ResponseDecodingInterceptor
import api.session.SessionUpdateInterceptor
import app.cookie.CookieInterceptor
import appinfo.AppInfoSource
import java.time.Duration
import networkconfig.NetworkConfiguration

/**
 * Factory for creating OkHttpClient instances with different configurations.
 */
object OkHttpClientFactory {

    /**
     * Builds a basic OkHttpClient with standard configuration.
     */
    fun buildBasicClient(
        clientBuilder: z_2.a_2,
        appConfiguration: AppInfoSource,
        debugLogger: w_2
    ): z_2 {
        // applyDebugLogging returns the builder it was given, so b() builds from the same builder
        // passed in.
        return with(clientBuilder) {
            applyDebugLogging(this, appConfiguration, debugLogger)
        }.b()
    }

    /**
     * Builds a client with the session update and error interceptors.
     */
    fun buildClientWithErrors(
        clientBuilder: z_2.a_2,
        appConfiguration: AppInfoSource,
        debugLogger: w_2,
        errorInterceptor: ResponseDecodingInterceptor,
        sessionUpdateFactory: SessionUpdateInterceptor.SessionUpdateInterceptorFactory
    ): z_2 {
        // Interceptors go on in call order: session update, then the error interceptor, and the
        // debug logger last of all.
        return applyDebugLogging(
            // Add session related interceptors.
            clientBuilder.a(sessionUpdateFactory.create(false)).a(errorInterceptor),
            appConfiguration,
            debugLogger
        ).b()
    }

    /**
     * Builds a client with error handling interceptor.
     */
    fun buildClientWithErrorInterceptor(
        clientBuilder: z_2.a_2,
        appConfiguration: AppInfoSource,
        debugLogger: w_2,
        errorInterceptor: ResponseDecodingInterceptor
    ): z_2 {
        return applyDebugLogging(
            clientBuilder.a(errorInterceptor),
            appConfiguration,
            debugLogger
        ).b()
    }

    /**
     * Builds a client with the session update interceptor.
     */
    fun buildClient(
        clientBuilder: z_2.a_2,
        appConfiguration: AppInfoSource,
        debugLogger: w_2,
        sessionUpdateFactory: SessionUpdateInterceptor.SessionUpdateInterceptorFactory
    ): z_2 {
        // Unlike buildClientWithErrors, this passes true to create.
        return applyDebugLogging(
            clientBuilder.a(sessionUpdateFactory.create(true)),
            appConfiguration,
            debugLogger
        ).b()
    }

    /**
     * Configures client timeouts based on network configuration.
     */
    fun configureTimeouts(networkConfiguration: NetworkConfiguration): z_2.a_2 {
        // toComponents splits each kotlin.time.Duration into whole seconds and leftover
        // nanoseconds, e.g. 1.5 s becomes ofSeconds(1, 500000000), so sub-second parts are kept.
        return z_2.a_2()
            .d(
                networkConfiguration.connectTimeout.toComponents { seconds, nanoseconds ->
                    Duration.ofSeconds(seconds, nanoseconds.toLong())
                }
            )
            .J(
                networkConfiguration.readTimeout.toComponents { seconds, nanoseconds ->
                    Duration.ofSeconds(seconds, nanoseconds.toLong())
                }
            )
            .L(
                networkConfiguration.writeTimeout.toComponents { seconds, nanoseconds ->
                    Duration.ofSeconds(seconds, nanoseconds.toLong())
                }
            )
    }

    /**
     * Adds authentication and cookie interceptors to the client.
     */
    fun addInterceptors(
        clientBuilder: z_2.a_2,
        authenticationInterceptor: RequestAuthInterceptor,
        cookieInterceptor: CookieInterceptor
    ): z_2.a_2 {
        // The authentication interceptor is added before the cookie interceptor, so it comes first
        // in the chain.
        return clientBuilder
            .a(authenticationInterceptor)
            .a(cookieInterceptor)
    }

    /**
     * Creates debug logger based on network configuration.
     */
    fun createDebugLogger(networkConfiguration: NetworkConfiguration): w_2 {
        return Vh.a_2().apply {
            c(networkConfiguration.logLevel)
        }
    }

    /**
     * Helper method to apply debug logging to builder if client is debuggable.
     */
    private fun applyDebugLogging(
        builder: z_2.a_2,
        appConfiguration: AppInfoSource,
        debugLogger: w_2
    ): z_2.a_2 {
        return builder.apply {
            // The logger is added only for debuggable builds; otherwise the builder is returned
            // unchanged.
            if (appConfiguration.isDebuggable) {
                a(debugLogger)
            }
        }
    }
}
