/*
 * Obtains a Braze instance by calling AppModule.provideBraze with the given Context, passed
 * through ProvisionChecks.checkNotNull.
 */
package app.di;

import android.content.Context;

import com.braze.Braze;

import inject.InstanceFactory;
import provision.ProvisionChecks;

public final class BrazeProvider implements InstanceFactory {
    public static Braze provideBraze(AppModule instance, Context context) {
        return ProvisionChecks.checkNotNull(instance.provideBraze(context));
    }
}
