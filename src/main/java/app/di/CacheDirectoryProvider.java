/*
 * Returns the File that AppModule.provideFilesDir yields for the given Context, checked by
 * ProvisionChecks.checkNotNull before returning.
 */
package app.di;

import android.content.Context;

import java.io.File;

import inject.InstanceFactory;
import provision.ProvisionChecks;

public final class CacheDirectoryProvider implements InstanceFactory {
    public static File provideCacheDirectory(AppModule instance, Context context) {
        return ProvisionChecks.checkNotNull(instance.provideFilesDir(context));
    }
}
