package app.di2;

public final class GsonConverterModule implements cl.a_2 {
    /**
     * Builds the converter factory from the given Gson through NetworkModule.
     */
    public static ct.h_2.a_2 provideGsonConverter(com.google.gson.e_2 gson) {
        return bj.b_2.c(NetworkModule.INSTANCE.createConverterFactory(gson));
    }
}
