package app.di2;

import config.AppConfig;

public final class RetrofitBuilderModule implements cl.a_2 {
    /**
     * Returns the builder that NetworkModule.parseLoggingLevel derives from the config.
     */
    public static pp.a_2.a_3 provideRetrofitBuilder(AppConfig config) {
        return bj.b_2.c(NetworkModule.INSTANCE.parseLoggingLevel(config));
    }
}
