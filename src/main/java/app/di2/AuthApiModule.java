package app.di2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.CallAdapter;

public final class AuthApiModule implements Provider {
    /**
     * Returns the Rx call adapter factory that NetworkModule creates, passed through
     * Preconditions.checkNotNullFromProvides.
     */
    public static CallAdapter.Factory provideAuthApi() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createRxCallAdapterFactory());
    }
}
