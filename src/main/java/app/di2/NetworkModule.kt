/*
 * Stateless factories that assemble the HTTP stack. A Gson instance with custom deserializers
 * feeds the converter factory. The configuration supplies the logging level, timeouts and base
 * URL. The OkHttp client built with the interceptors is passed, with the call adapter and
 * converter factories, into the Retrofit builder. Callers must create Gson before the converter
 * factory and the client before Retrofit.
 */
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
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import notification.NotificationDeserializer
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.threeten.bp.ZonedDateTime
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale
import java.util.concurrent.TimeUnit

object NetworkModule {

    fun createRxCallAdapterFactory(): CallAdapter.Factory = RxJava2CallAdapterFactory.create()

    fun createConverterFactory(gson: Gson): Converter.Factory = GsonConverterFactory.create(gson)

    fun createGson(authHolder: AuthHolder): Gson {
        // The date pattern applies to java.util.Date fields, while ZonedDateTime and the listed
        // model types use their registered deserializers; only the User deserializer receives the
        // auth holder.
        return GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeDeserializer())
            .registerTypeAdapter(ErrorCause::class.java, ErrorResponseDeserializer())
            .registerTypeAdapter(User::class.java, UserInfoDeserializer(authHolder))
            .registerTypeAdapter(Message::class.java, MessageDeserializer())
            .registerTypeAdapter(NotificationContent::class.java, NotificationDeserializer())
            .create()
    }

    fun createLoggingInterceptor(loggingLevel: HttpLoggingInterceptor.Level): HttpLoggingInterceptor {
        return HttpLoggingInterceptor()
            .setLevel(loggingLevel)
    }

    fun parseLoggingLevel(configuration: Configuration): HttpLoggingInterceptor.Level {
        // Upper-cases in the root locale, so "body" becomes BODY; valueOf throws
        // IllegalArgumentException for any name other than NONE, BASIC, HEADERS or BODY.
        return HttpLoggingInterceptor.Level.valueOf(configuration.loggingLevel.uppercase(Locale.ROOT))
    }

    fun createOkHttpClient(
        context: Context,
        configuration: Configuration,
        authenticationInterceptor: AuthenticationInterceptor,
        sessionNotExpiredInterceptor: SessionNotExpiredInterceptor,
        closeConnectionInterceptor: ConnectionCloseInterceptor,
        loggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient {
        // Configured timeouts are read as seconds, so a connectTimeout of 30 means 30 seconds.
        val timeoutUnit = TimeUnit.SECONDS
        return OkHttpClient.Builder()
            .cache(Cache(context.cacheDir, (20 * 1024).toLong()))
            .connectTimeout(configuration.connectTimeout.toLong(), timeoutUnit)
            .readTimeout(configuration.readTimeout.toLong(), timeoutUnit)
            .writeTimeout(configuration.writeTimeout.toLong(), timeoutUnit)
            .addInterceptor(sessionNotExpiredInterceptor)
            .addInterceptor(authenticationInterceptor)
            .addInterceptor(closeConnectionInterceptor)
            .addInterceptor(loggingInterceptor)
            .build()
    }

    fun createRetrofit(
        configuration: Configuration,
        callAdapter: CallAdapter.Factory,
        converterFactory: Converter.Factory,
        okHttp: OkHttpClient
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(configuration.baseUrl)
            .addConverterFactory(converterFactory)
            .addCallAdapterFactory(callAdapter)
            .client(okHttp)
            .build()
    }
}
