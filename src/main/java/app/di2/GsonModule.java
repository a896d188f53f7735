package app.di2;

import auth.AuthHolder;

public final class GsonModule implements cl.a_2 {
    /**
     * The Gson instance comes from NetworkModule.createGson, with the auth holder as input.
     */
    public static com.google.gson.e_2 provideGson(AuthHolder authHolder) {
        return bj.b_2.c(NetworkModule.INSTANCE.createGson(authHolder));
    }
}
