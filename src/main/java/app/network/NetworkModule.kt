package app.network

import api.converter.ApiNameConverterFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import config.NetworkConfiguration
import mediauri.UriHolder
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
}
