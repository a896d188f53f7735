package app.di;

import android.app.Application;

import com.tallafen.visitor.App;

import managers.ComponentHolder;
import managers.ComponentSupplier;

import modules.AppModule;

import components.ComponentManagerOwner;
import components.FragmentHelper;

public abstract class BaseApplication extends Application implements ComponentManagerOwner {
    private boolean injected = false;
    /**
     * The supplier builds the component with an AppModule that wraps this application.
     */
    private final ComponentHolder componentHolder = new ComponentHolder(new ComponentSupplier() {
        @Override
        public Object get() {
            return AppComponent.builder()
                    .module(new AppModule(BaseApplication.this))
                    .build();
        }
    });

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ComponentHolder getComponentManager() {
        return componentHolder;
    }

    protected void injectMembers() {
        // The flag ensures injection runs at most once, even if injectMembers is called again.
        if (!injected) {
            injected = true;
            ((AppInjector) generatedComponent()).inject((App) FragmentHelper.findOwner(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so App's fields are already set when that runs.
        injectMembers();
        super.onCreate();
    }
}
