/*
 * Obtains a ContentResolver from AppModule.provideContentResolver for the given Context and
 * returns it after ProvisionChecks.checkNotNull; the factory holds no state.
 */
package app.di;

import android.content.ContentResolver;
import android.content.Context;

import inject.InstanceFactory;
import provision.ProvisionChecks;

public final class ContentResolverProvider implements InstanceFactory {
    public static ContentResolver provideContentResolver(AppModule instance, Context context) {
        return ProvisionChecks.checkNotNull(instance.provideContentResolver(context));
    }
}
