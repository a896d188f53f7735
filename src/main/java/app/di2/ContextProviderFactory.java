package app.di2;

import T1.h_2;

import X1.f_2;

import android.content.Context;

public final class ContextProviderFactory implements ke.e_2 {
    /**
     * Result of HandlingFee.provideStorage, passed through ke.d_2.c before return.
     */
    public static h_2<f_2> provideStorage(Context context) {
        return ke.d_2.c(HandlingFee.INSTANCE.provideStorage(context));
    }
}
