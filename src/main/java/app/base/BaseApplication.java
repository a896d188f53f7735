/*
 * Application base that holds a Hilt application component and injects this app through it once,
 * before the framework's onCreate runs, by casting the component to AppInjector.
 */
package app.base;

import android.app.Application;

import com.tallafen.visitor.App;

public abstract class BaseApplication extends Application implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * The supplier builds a DaggerAppComponent whose application context module wraps this
     * instance.
     */
    private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager =
            new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
                @Override
                public Object get() {
                    return DaggerAppComponent.builder()
                            .applicationContextModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(BaseApplication.this))
                            .build();
                }
            });

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager() {
        return componentManager;
    }

    /**
     * Makes repeated inject calls inject only once per instance; it is set before injecting, so an
     * injection that fails is not retried.
     */
    private boolean injected = false;

    protected void inject() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException if the component does not implement AppInjector; this
            // instance must likewise be an App.
            AppInjector injector = (AppInjector) generatedComponent();
            injector.inject((App) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Inject the application before super.onCreate().
        inject();
        super.onCreate();
    }

}
