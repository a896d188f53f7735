package app.di2

import android.content.Context
import app.chat.ErrorCause
import app.chat.Message
import app.chat.NotificationContent
import app.config.Configuration
import app.network.AuthenticationInterceptor
import network.ConnectionCloseInterceptor
import network.ErrorResponseDeserializer
import app.network.MessageDeserializer
import app.network.SessionNotExpiredInterceptor
import network.UserInfoDeserializer
import network.ZonedDateTimeDeserializer
import app.session.AuthHolder
import app.session.User
import bp.z_2
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import ct.c0_2
import notification.NotificationDeserializer
import java.util.Locale
import java.util.concurrent.TimeUnit

object NetworkModule {

    fun createRxCallAdapterFactory(): ct.c_2.a_2 = dt.h_2.d()

    fun createConverterFactory(gson: Gson): ct.h_2.a_2 = et.a_2.f(gson)

    /**
     * Registered adapters handle their types; other date fields parse with this pattern, e.g.
     * "2020-01-31 14:05:00".
     */
    fun createGson(authHolder: AuthHolder): Gson {
        return GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .registerTypeAdapter(zs.g_2::class.java, ZonedDateTimeDeserializer())
            .registerTypeAdapter(ErrorCause::class.java, ErrorResponseDeserializer())
            .registerTypeAdapter(User::class.java, UserInfoDeserializer(authHolder))
            .registerTypeAdapter(Message::class.java, MessageDeserializer())
            .registerTypeAdapter(NotificationContent::class.java, NotificationDeserializer())
            .create()
    }

    fun createLoggingInterceptor(loggingLevel: pp.a_2.a_3): pp.a_2 {
        return pp.a_2()
            .e(loggingLevel)
    }

    /**
     * Uppercased with Locale.ROOT so "body" becomes "BODY" on any device locale; a name matching
     * no constant makes valueOf throw.
     */
    fun parseLoggingLevel(configuration: Configuration): pp.a_2.a_3 {
        return pp.a_2.a_3.valueOf(configuration.loggingLevel.uppercase(Locale.ROOT))
    }

    fun createOkHttpClient(
        context: Context,
        configuration: Configuration,
        authenticationInterceptor: AuthenticationInterceptor,
        sessionNotExpiredInterceptor: SessionNotExpiredInterceptor,
        closeConnectionInterceptor: ConnectionCloseInterceptor,
        loggingInterceptor: pp.a_2
    ): z_2 {
        val timeoutUnit = TimeUnit.SECONDS
        // Connect, read and write timeouts are all taken from configuration in seconds.
        return z_2.a_2()
            .c(bp.c_2(context.cacheDir, (20 * 1024).toLong()))
            .d(configuration.connectTimeout.toLong(), timeoutUnit)
            .I(configuration.readTimeout.toLong(), timeoutUnit)
            .N(configuration.writeTimeout.toLong(), timeoutUnit)
            .a(sessionNotExpiredInterceptor)
            .a(authenticationInterceptor)
            .a(closeConnectionInterceptor)
            .a(loggingInterceptor)
            .b()
    }

    fun createRetrofit(
        configuration: Configuration,
        callAdapter: ct.c_2.a_2,
        converterFactory: ct.h_2.a_2,
        okHttp: z_2
    ): c0_2 {
        // The base URL comes from configuration.
        return c0_2.b_2()
            .d(configuration.baseUrl)
            .b(converterFactory)
            .a(callAdapter)
            .g(okHttp)
            .e()
    }
}
