/*
 * Builds an f_2 of Uri from a Preferences DataStore by delegating to the HandlingFee singleton,
 * through a static method so callers need no factory instance.
 */
package app.di2;

import androidx.datastore.core.DataStore;

import androidx.datastore.preferences.core.Preferences;

import android.net.Uri;

import app.cache.f_2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UriProviderFactory implements Factory {

    /**
     * Result of HandlingFee.provideUri, passed through Preconditions.checkNotNullFromProvides before
     * return.
     */
    public static f_2<Uri> provideUri(DataStore<Preferences> remoteServiceProvider) {
        // If the delegate returns null, checkNotNullFromProvides throws here rather than letting a
        // null value reach the caller.
        return Preconditions.checkNotNullFromProvides(HandlingFee.INSTANCE.provideUri(remoteServiceProvider));
    }
}
