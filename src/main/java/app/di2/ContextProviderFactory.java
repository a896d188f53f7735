/*
 * Supplies a Preferences DataStore built from an Android Context by handing the Context to the
 * HandlingFee singleton and returning what it creates.
 */
package app.di2;

import androidx.datastore.core.DataStore;

import androidx.datastore.preferences.core.Preferences;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProviderFactory implements Factory {
    /**
     * Result of HandlingFee.provideStorage, passed through Preconditions.checkNotNullFromProvides before
     * return.
     */
    public static DataStore<Preferences> provideStorage(Context context) {
        // A null result from the delegate makes checkNotNullFromProvides throw instead of passing
        // null on to whoever requested the DataStore.
        return Preconditions.checkNotNullFromProvides(HandlingFee.INSTANCE.provideStorage(context));
    }
}
