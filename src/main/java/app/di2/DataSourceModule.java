package app.di2;

import android.content.Context;

import bp.z_2;

import config.AppConfig;

import network.ConnectionCloseInterceptor;
import interceptor.NetworkChangeInterceptor;
import interceptor.RefreshTokenInterceptor;

public final class DataSourceModule implements cl.a_2 {
    /**
     * The client from createOkHttpClient receives the three named interceptors plus the logging
     * one. Any order among them is set inside NetworkModule.
     */
    public static z_2 provideDataSource(Context context, AppConfig config, NetworkChangeInterceptor networkChangeInterceptor, RefreshTokenInterceptor refreshTokenInterceptor, ConnectionCloseInterceptor connectionCloseInterceptor, pp.a_2 loggingInterceptor) {
        return bj.b_2.c(NetworkModule.INSTANCE.createOkHttpClient(context, config, networkChangeInterceptor, refreshTokenInterceptor, connectionCloseInterceptor, loggingInterceptor));
    }
}
