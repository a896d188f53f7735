/*
 * Static provider that returns the AppInfo from AppModule.provideClientInfo, passed through
 * ComponentFactory.require.
 */
package app.di4;

import app.di.AppInfo;

import inject.ComponentFactory;
import inject.ComponentProviderContract;

public final class ProvideFactory implements ComponentProviderContract {

    public static AppInfo provideBrazeCore(AppModule component) {
        return ComponentFactory.require(component.provideClientInfo());
    }

}
