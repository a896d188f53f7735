package app.network

import com.tallafen.visitor.network.deserializer.LocalDateTimeDeserializer
import android.content.Context
import android.content.pm.ApplicationInfo
import api.converter.ApiNameConverterFactory
import api.error.RequestInterceptor
import api.session.ResponseDecoder
import api.session.SessionUpdateInterceptor
import app.cache.Cache
import app.cache.CacheSource
import app.cache.FallbackCache
import app.cookie.CoreCookieHelper
import app.cookie.CoreCookieJar
import app.dto.ErrorCause
import app.net.cookie.CookieStore
import app.registry.SessionClearer
import appinfo.AppInfo
import appinfo.AppInfoSource
import appinfo.UserType
import com.tallafen.visitor.network.deserializer.ErrorCauseDeserializer
import config.ApiUrlProvider
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import config.NetworkConfiguration
import mediauri.UriHolder
import network.ApiClient
import network.ErrorResponseDeserializer
import presenter.factory.Api
import serialization.ResponseSerializer
import session.SessionApi
import session.SessionApiFactory
import signing.CryptoFactory
import signing.RequestSigner
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import typeadapter.TypeAdapterEntry

/**
 * Provides network-related dependencies.
 */
object NetworkModule {

    /**
     * Provides the given URL unchanged.
     */
    fun provideUrl(url: HttpUrl): HttpUrl {
        return url
    }

    /**
     * Provides RxJava2CallAdapterFactory for retrofit calls.
     */
    fun provideRxJava2CallAdapterFactory(): RxJava2CallAdapterFactory {
        return RxJava2CallAdapterFactory.create()
    }

    /**
     * Provides RxJava3CallAdapterFactory for retrofit calls.
     */
    fun provideRxJava3CallAdapterFactory(): RxJava3CallAdapterFactory {
        return RxJava3CallAdapterFactory.create()
    }

    /**
     * Provides GSON instance with registered type adapters.
     */
    fun provideGson(
        typeAdapters: Set<TypeAdapterEntry>,
        networkConfiguration: NetworkConfiguration
    ): Gson {
        val gson = GsonBuilder()

        val dateFormat = networkConfiguration.dateFormat
        // A date format is set only when one is configured; otherwise Gson keeps its default date
        // handling.
        if (dateFormat != null) {
            gson.setDateFormat(dateFormat)
        }

        // Each entry is destructured into its type and adapter and registered for that type.
        typeAdapters.forEach { (type, adapter) ->
            gson.registerTypeAdapter(type, adapter)
        }

        return gson.create()
    }

    /**
     * Provides GSON converter factory for API responses.
     */
    fun provideConverterFactory(gson: Gson): GsonConverterFactory {
        return GsonConverterFactory.create(gson)
    }

    /**
     * Provides Retrofit builder with common configuration.
     */
    fun provideRetrofitBuilder(
        url: HttpUrl,
        gsonConverterFactory: GsonConverterFactory,
        rxJava3CallAdapterFactory: RxJava3CallAdapterFactory,
        rxJava2CallAdapterFactory: RxJava2CallAdapterFactory
    ): Retrofit.Builder {
        // Factories are added in this order: the RxJava3 call adapter before the RxJava2 one, and
        // the Gson converter before ApiNameConverterFactory.
        return Retrofit.Builder()
            .baseUrl(url)
            .addCallAdapterFactory(rxJava3CallAdapterFactory)
            .addCallAdapterFactory(rxJava2CallAdapterFactory)
            .addConverterFactory(gsonConverterFactory)
            .addConverterFactory(ApiNameConverterFactory)
    }

    /**
     * Builds a Retrofit instance from the given builder and client.
     */
    fun provideRetrofit(
        builder: Retrofit.Builder,
        okHttpClient: OkHttpClient
    ): Retrofit {
        return builder.client(okHttpClient).build()
    }

    /**
     * Provides the environment URL, or the configured base URL when the
     * environment has no URI or it can't be parsed.
     */
    fun resolveBaseUrl(environment: UriHolder, networkConfiguration: NetworkConfiguration): HttpUrl {
        // A null URI, or one that is no HTTP URL, falls back to the configured base URL.
        val environmentUri = environment.getUri()?.toString()?.let { uriString ->
            uriString.toHttpUrlOrNull()
        }

        return environmentUri ?: networkConfiguration.baseUrl
    }

    /**
     * Provides Retrofit instance configured for the specified base URL.
     */
    fun provideRetrofitWithUrl(
        url: HttpUrl,
        okHttpClient: OkHttpClient
    ): Retrofit {
        // No call adapter or converter factories are added here, unlike provideRetrofitBuilder, so
        // this instance has only the URL and client.
        return Retrofit.Builder()
            .baseUrl(url)
            .client(okHttpClient)
            .build()
    }

    /**
     * Builds a Retrofit instance from the given builder and client.
     */
    fun provideApiService(
        builder: Retrofit.Builder,
        okHttpClient: OkHttpClient
    ): Retrofit {
        return builder.client(okHttpClient).build()
    }

    /**
     * Builds a Retrofit instance from the given builder and client.
     */
    fun provideApi(
        builder: Retrofit.Builder,
        okHttpClient: OkHttpClient
    ): Retrofit {
        return builder.client(okHttpClient).build()
    }


    fun identityGson(gson: Gson): Gson {
        return gson
    }

    /**
     * The backend settings; [fcmToken] gives the push token that the session refresh sends.
     */
    fun provideNetworkConfiguration(context: Context, fcmToken: () -> String?): NetworkConfiguration {
        return NetworkConfiguration(context, fcmToken)
    }

    fun provideApiUrlProvider(networkConfiguration: NetworkConfiguration): ApiUrlProvider {
        return ApiUrlProvider(networkConfiguration)
    }

    /**
     * The app's version and build type, read from its package.
     */
    fun provideAppInfoSource(context: Context): AppInfoSource {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val appInfo = AppInfo(
            versionName = packageInfo.versionName.orEmpty(),
            versionCode = packageInfo.longVersionCode.toInt(),
            userType = UserType.Visitor,
            isDebuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        )
        return object : AppInfoSource {
            override val appInfo: AppInfo = appInfo
        }
    }

    fun provideRequestSigner(context: Context, networkConfiguration: NetworkConfiguration): RequestSigner {
        return RequestSigner(
            context,
            networkConfiguration,
            CryptoFactory.createPemKeyConverter(),
            CryptoFactory.createDecryptorBuilder(),
            CryptoFactory.createMac(CryptoFactory.createHmacKey(networkConfiguration))
        )
    }

    /**
     * The cookie jar; its store lives for the process.
     */
    fun provideCookieJar(): CoreCookieJar {
        val memory = object : CacheSource<CookieStore> {
            private var value: CookieStore? = null
            override suspend fun load(): CookieStore? = value
            override suspend fun store(value: CookieStore) {
                this.value = value
            }
            override suspend fun clear() {
                value = null
            }
        }
        return CoreCookieJar(FallbackCache(CookieStore(), Cache(memory)))
    }

    /**
     * Reads an error cause given either as text or as an object.
     */
    fun provideErrorCauseAdapter(): TypeAdapterEntry {
        return TypeAdapterEntry(ErrorCause::class.java, ErrorCauseDeserializer())
    }

    /**
     * The same for the chat models' error cause (app.response.ApiResponse).
     */
    fun provideChatErrorCauseAdapter(): TypeAdapterEntry {
        return TypeAdapterEntry(app.chat.ErrorCause::class.java, ErrorResponseDeserializer())
    }

    /**
     * The backend's times ("yyyy-MM-dd HH:mm:ss", UTC), such as a payment's credit.
     */
    fun provideLocalDateTimeAdapter(): TypeAdapterEntry {
        return TypeAdapterEntry(org.threeten.bp.LocalDateTime::class.java, LocalDateTimeDeserializer())
    }

    fun provideResponseDecoder(converters: Set<RequestInterceptor>, gson: Gson): ResponseDecoder {
        return ResponseDecoder(converters, ResponseSerializer(gson))
    }

    fun provideSessionUpdateInterceptorFactory(
        networkConfiguration: NetworkConfiguration,
        cookieJar: CoreCookieJar,
        sessionApi: SessionApi,
        appSession: SessionClearer,
        cookieHelper: CoreCookieHelper,
        responseDecoder: ResponseDecoder
    ): SessionUpdateInterceptor.SessionUpdateInterceptorFactory {
        return SessionUpdateInterceptor.SessionUpdateInterceptorFactory { supportLegacyFlow ->
            SessionUpdateInterceptor(
                supportLegacyFlow, networkConfiguration, cookieJar, sessionApi, appSession, cookieHelper, responseDecoder
            )
        }
    }

    fun provideSessionApi(retrofit: Retrofit): SessionApi {
        return SessionApiFactory.createSessionApi(retrofit)
    }

    fun provideTallafenApi(retrofit: Retrofit): Api {
        return retrofit.create(Api::class.java)
    }

    /**
     * The factory of the envelope-keeping services (presenter.factory.ApiModule); its Retrofit
     * must use the client that OkHttpClientFactory.buildClient makes.
     */
    fun provideApiClient(retrofit: Retrofit): ApiClient {
        return ApiClient(retrofit)
    }
}
