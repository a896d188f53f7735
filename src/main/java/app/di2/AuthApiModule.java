package app.di2;

public final class AuthApiModule implements cl.a_2 {
    /**
     * Returns the Rx call adapter factory that NetworkModule creates, passed through bj.b_2.c.
     */
    public static ct.c_2.a_2 provideAuthApi() {
        return bj.b_2.c(NetworkModule.INSTANCE.createRxCallAdapterFactory());
    }
}
