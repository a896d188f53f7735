package app.di2;

public final class CallAdapterModule implements cl.a_2 {
    /**
     * Returns the logging interceptor that NetworkModule builds from the given builder.
     */
    public static pp.a_2 provideCallAdapter(pp.a_2.a_3 builder) {
        return bj.b_2.c(NetworkModule.INSTANCE.createLoggingInterceptor(builder));
    }
}
