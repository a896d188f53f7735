/*
 * Gets the shared Retrofit instance from NetworkModule.createRetrofit, built from the config, call
 * adapter factory, Gson converter factory and OkHttp client. If that call returns null,
 * checkNotNullFromProvides throws NullPointerException instead of handing it on.
 */
package app.di2;

import config.AppConfig;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ApiServiceModule implements Provider {
    public static Retrofit provideApiService(AppConfig config, CallAdapter.Factory callAdapterFactory, Converter.Factory gsonConverterFactory, OkHttpClient client) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createRetrofit(config, callAdapterFactory, gsonConverterFactory, client));
    }
}
