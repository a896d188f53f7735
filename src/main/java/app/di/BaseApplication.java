/*
 * Application base that owns the app-wide component and injects App's fields before the
 * framework's onCreate work continues. The component manager gets a supplier that builds the
 * component from AppComponent's builder with this application as the context module, and
 * generatedComponent returns what the manager holds. onCreate calls injectMembers first, and the
 * injected flag turns any later call into a no-op.
 */
package app.di;

import android.app.Application;

import com.tallafen.visitor.App;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
    private boolean injected = false;
    private final ApplicationComponentManager componentHolder = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return AppComponent.builder()
                    .module(new ApplicationContextModule(BaseApplication.this))
                    .build();
        }
    });

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ApplicationComponentManager getComponentManager() {
        return componentHolder;
    }

    protected void injectMembers() {
        if (!injected) {
            injected = true;
            ((AppInjector) generatedComponent()).inject((App) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        injectMembers();
        super.onCreate();
    }
}
