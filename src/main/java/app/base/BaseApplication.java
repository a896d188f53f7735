package app.base;

import android.app.Application;

import com.tallafen.visitor.App;

public abstract class BaseApplication extends Application implements aj.c_2 {

    /**
     * The supplier builds the component with an application-context module wrapping
     * BaseApplication.this. It captures this instance, not a copy.
     */
    private final dagger.hilt.android.internal.managers.d_2 componentManager =
            new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.f_2() {
                @Override
                public Object get() {
                    return DaggerAppComponent.builder()
                            .applicationContextModule(new yi.a_2(BaseApplication.this))
                            .build();
                }
            });

    @Override
    public final Object N() {
        return componentManager().N();
    }

    public final dagger.hilt.android.internal.managers.d_2 componentManager() {
        return componentManager;
    }

    private boolean injected = false;

    /**
     * The flag is set before injecting, so later calls are no-ops even if this first injection
     * throws.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            // This throws ClassCastException unless the component implements AppInjector.
            AppInjector injector = (AppInjector) N();
            injector.inject((App) aj.e_2.a(this));
        }
    }

    @Override
    public void onCreate() {
        // Inject the application before super.onCreate().
        inject();
        super.onCreate();
    }

}
