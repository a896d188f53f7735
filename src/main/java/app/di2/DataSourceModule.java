/*
 * Builds the OkHttpClient through NetworkModule.createOkHttpClient from the context, the config
 * and four prepared interceptors: network change, token refresh, connection close and logging.
 */
package app.di2;

import android.content.Context;

import config.AppConfig;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import network.ConnectionCloseInterceptor;
import interceptor.NetworkChangeInterceptor;
import interceptor.RefreshTokenInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class DataSourceModule implements Provider {
    /**
     * Each interceptor arrives ready-made, so this method only forwards them. A null client makes
     * checkNotNullFromProvides throw NullPointerException.
     */
    public static OkHttpClient provideDataSource(Context context, AppConfig config, NetworkChangeInterceptor networkChangeInterceptor, RefreshTokenInterceptor refreshTokenInterceptor, ConnectionCloseInterceptor connectionCloseInterceptor, HttpLoggingInterceptor loggingInterceptor) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createOkHttpClient(context, config, networkChangeInterceptor, refreshTokenInterceptor, connectionCloseInterceptor, loggingInterceptor));
    }
}
