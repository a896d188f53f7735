/*
 * Supplies network wiring as plain factory functions: a Gson with custom deserializers, the same
 * deserializers each wrapped in a DeserializerAdapter, two clear-event listeners, and a Retrofit
 * instance. Every provider builds a new object on each call, so callers share an instance only if
 * they keep the one they got. The Gson and the adapters hold separate deserializer instances for
 * the same types. provideRetrofit only finishes a caller-supplied builder with the configured base
 * URL and the given OkHttpClient, so any converters or call adapters must already be set on that
 * builder.
 */
package app.visitor.di

import org.threeten.bp.LocalDateTime
import adapter.DeserializerAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tallafen.visitor.model.OneShotSignal
import com.tallafen.visitor.network.deserializer.ErrorCauseDeserializer
import com.tallafen.visitor.network.deserializer.LocalDateTimeDeserializer
import com.tallafen.visitor.network.deserializer.MessageDeserializer
import com.tallafen.visitor.network.deserializer.NotificationBodyDeserializer
import com.tallafen.visitor.network.deserializer.UserDeserializer
import app.config.AppConfig
import app.media.data.DataSource
import app.dto.ErrorCause
import event.ClearEvent
import app.legacy.UserLegacyProvider
import logout.LogoutManager
import message.Message
import notification.NotificationBody
import okhttp3.OkHttpClient
import app.registry.ClearTask
import app.registry.ClearedTask
import retrofit2.Retrofit
import user.User

/**
 * Dependency injection module for Retrofit.
 */
internal object NetworkModule {

    /**
     * Provides the Gson instance for serializing and deserializing JSON
     * @return An instance of Gson
     * @see Gson
     */
    internal fun provideGson(userProvider: DataSource): Gson {
        // The date pattern applies to java.util.Date fields, while LocalDateTime goes through its
        // own deserializer below. Each registration covers only that exact class, not its
        // subclasses.
        return GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .registerTypeAdapter(
                LocalDateTime::class.java,
                LocalDateTimeDeserializer()
            )
            .registerTypeAdapter(
                ErrorCause::class.java,
                ErrorCauseDeserializer()
            )
            .registerTypeAdapter(
                User::class.java,
                UserDeserializer(userProvider)
            )
            .registerTypeAdapter(
                Message::class.java,
                MessageDeserializer()
            )
            .registerTypeAdapter(
                NotificationBody::class.java,
                NotificationBodyDeserializer()
            )
            .create()
    }

    /**
     * Wraps a fresh ErrorCauseDeserializer with its target class, apart from the one inside
     * provideGson.
     */
    internal fun provideErrorCauseAdapter(): DeserializerAdapter {
        return DeserializerAdapter(
            ErrorCause::class.java,
            ErrorCauseDeserializer()
        )
    }

    internal fun provideLocalDateTimeAdapter(): DeserializerAdapter {
        return DeserializerAdapter(
            LocalDateTime::class.java,
            LocalDateTimeDeserializer()
        )
    }

    internal fun provideMessageAdapter(): DeserializerAdapter {
        return DeserializerAdapter(
            Message::class.java,
            MessageDeserializer()
        )
    }

    internal fun provideNotificationBodyAdapter(): DeserializerAdapter {
        return DeserializerAdapter(
            NotificationBody::class.java,
            NotificationBodyDeserializer()
        )
    }

    internal fun provideVisitorSessionListener(
        visitorSession: LogoutManager
    ): ClearTask {
        // The returned task logs out on every clear event, whatever its subtype.
        return object : ClearTask {
            override suspend fun clear(event: ClearEvent) {
                visitorSession.logout()
            }
        }
    }

    internal fun provideLogoutEventListener(
        logoutEvents: OneShotSignal
    ): ClearedTask {
        return object : ClearedTask {
            override suspend fun clear(event: ClearEvent) {
                // Only a Cleared event emits on the one-shot logout signal; any other ClearEvent
                // is ignored.
                if (event is ClearEvent.Cleared) {
                    logoutEvents.emit()
                }
            }
        }
    }

    /**
     * Unlike provideGson, which takes a DataSource, this adapter builds its UserDeserializer from
     * a UserLegacyProvider.
     */
    internal fun provideUserAdapter(
        userProvider: UserLegacyProvider
    ): DeserializerAdapter {
        return DeserializerAdapter(
            User::class.java,
            UserDeserializer(userProvider)
        )
    }

    /**
     * Provides the Retrofit instance for API communication
     *
     * @param configuration The configuration object for the application
     * @return An instance of Retrofit
     * @see Retrofit
     */
    internal fun provideRetrofit(
        configuration: AppConfig,
        builder: Retrofit.Builder,
        okHttpClient: OkHttpClient
    ): Retrofit = builder
        .baseUrl(configuration.baseUrl)
        .client(okHttpClient)
        .build()
}
