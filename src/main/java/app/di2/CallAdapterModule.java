/*
 * Turns a logging level into an HttpLoggingInterceptor through
 * NetworkModule.createLoggingInterceptor, and rejects a null result with NullPointerException.
 */
package app.di2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class CallAdapterModule implements Provider {
    public static HttpLoggingInterceptor provideCallAdapter(HttpLoggingInterceptor.Level builder) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createLoggingInterceptor(builder));
    }
}
