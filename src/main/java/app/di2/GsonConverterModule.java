/*
 * Gets a Retrofit Converter.Factory for the given Gson from NetworkModule.createConverterFactory.
 * A null result throws NullPointerException.
 */
package app.di2;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;

public final class GsonConverterModule implements Provider {
    public static Converter.Factory provideGsonConverter(Gson gson) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createConverterFactory(gson));
    }
}
