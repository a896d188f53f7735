/*
 * Gets the Gson instance from NetworkModule.createGson, which is given the AuthHolder. A null
 * result throws NullPointerException.
 */
package app.di2;

import auth.AuthHolder;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GsonModule implements Provider {
    public static Gson provideGson(AuthHolder authHolder) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createGson(authHolder));
    }
}
