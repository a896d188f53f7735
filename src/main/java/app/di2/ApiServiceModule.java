package app.di2;

import bp.z_2;

import config.AppConfig;

import ct.c0_2;

public final class ApiServiceModule implements cl.a_2 {
    /**
     * Assembles the API object from the config, both factories and the client.
     */
    public static c0_2 provideApiService(AppConfig config, ct.c_2.a_2 callAdapterFactory, ct.h_2.a_2 gsonConverterFactory, z_2 client) {
        return bj.b_2.c(NetworkModule.INSTANCE.createRetrofit(config, callAdapterFactory, gsonConverterFactory, client));
    }
}
