package app.di2;

import T1.h_2;

import android.net.Uri;

import app.cache.f_2;

public final class UriProviderFactory implements ke.e_2 {

    /**
     * Result of HandlingFee.provideUri, passed through ke.d_2.c before return.
     */
    public static f_2<Uri> provideUri(h_2<X1.f_2> remoteServiceProvider) {
        return ke.d_2.c(HandlingFee.INSTANCE.provideUri(remoteServiceProvider));
    }
}
