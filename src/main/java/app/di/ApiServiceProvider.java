/*
 * Returns the AppInfo from AppModule.provideAppInfo after passing it through
 * ProvisionChecks.checkNotNull.
 */
package app.di;

import inject.InstanceFactory;
import provision.ProvisionChecks;

public final class ApiServiceProvider implements InstanceFactory {
    public static AppInfo provideApiService(AppModule instance) {
        return ProvisionChecks.checkNotNull(instance.provideAppInfo());
    }
}
