package app.network

import Ih.v_2
import Ih.z_2
import Jj.A_2
import api.converter.ApiNameConverterFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import mediauri.UriHolder
import networkconfig.NetworkConfiguration
import typeadapter.TypeAdapterEntry

/**
 * Provides network-related dependencies.
 */
object NetworkModule {

    /**
     * Provides the given URL unchanged.
     */
    fun provideUrl(url: v_2): v_2 {
        return url
    }

    /**
     * Provides RxJava2CallAdapterFactory for retrofit calls.
     */
    fun provideRxJava2CallAdapterFactory(): Kj.h_2 {
        return Kj.h_2.d()
    }

    /**
     * Provides RxJava3CallAdapterFactory for retrofit calls.
     */
    fun provideRxJava3CallAdapterFactory(): Lj.h_2 {
        return Lj.h_2.d()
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
    fun provideConverterFactory(gson: Gson): Mj.a_2 {
        return Mj.a_2.f(gson)
    }

    /**
     * Provides Retrofit builder with common configuration.
     */
    fun provideRetrofitBuilder(
        url: v_2,
        gsonConverterFactory: Mj.a_2,
        rxJava3CallAdapterFactory: Lj.h_2,
        rxJava2CallAdapterFactory: Kj.h_2
    ): A_2.b_2 {
        // Factories are added in this order: the RxJava3 call adapter before the RxJava2 one, and
        // the Gson converter before ApiNameConverterFactory.
        return A_2.b_2()
            .c(url)
            .a(rxJava3CallAdapterFactory)
            .a(rxJava2CallAdapterFactory)
            .b(gsonConverterFactory)
            .b(ApiNameConverterFactory)
    }

    /**
     * Builds a Retrofit instance from the given builder and client.
     */
    fun provideRetrofit(
        builder: A_2.b_2,
        okHttpClient: z_2
    ): A_2 {
        return builder.g(okHttpClient).e()
    }

    /**
     * Provides the environment URL, or the configured base URL when the
     * environment has no URI or it can't be parsed.
     */
    fun resolveBaseUrl(environment: UriHolder, networkConfiguration: NetworkConfiguration): v_2 {
        // A null URI, or a null result from v_2.d, falls back to the configured base URL.
        val environmentUri = environment.uri?.toString()?.let { uriString ->
            v_2.d(uriString)
        }

        return environmentUri ?: networkConfiguration.baseUrl
    }

    /**
     * Provides Retrofit instance configured for the specified base URL.
     */
    fun provideRetrofitWithUrl(
        url: v_2,
        okHttpClient: z_2
    ): A_2 {
        // No call adapter or converter factories are added here, unlike provideRetrofitBuilder, so
        // this instance has only the URL and client.
        return A_2.b_2()
            .c(url)
            .g(okHttpClient)
            .e()
    }

    /**
     * Builds a Retrofit instance from the given builder and client.
     */
    fun provideApiService(
        builder: A_2.b_2,
        okHttpClient: z_2
    ): A_2 {
        return builder.g(okHttpClient).e()
    }

    /**
     * Builds a Retrofit instance from the given builder and client.
     */
    fun provideApi(
        builder: A_2.b_2,
        okHttpClient: z_2
    ): A_2 {
        return builder.g(okHttpClient).e()
    }


    fun identityGson(gson: Gson): Gson {
        return gson
    }
}
