/*
 * Derives the HTTP logging level from AppConfig through NetworkModule.parseLoggingLevel. A null
 * level makes checkNotNullFromProvides throw NullPointerException.
 */
package app.di2;

import config.AppConfig;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class RetrofitBuilderModule implements Provider {
    public static HttpLoggingInterceptor.Level provideRetrofitBuilder(AppConfig config) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.parseLoggingLevel(config));
    }
}
