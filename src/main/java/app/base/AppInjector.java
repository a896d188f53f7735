package app.base;

import com.tallafen.visitor.App;

/**
 * The component object from BaseApplication.generatedComponent() must implement this.
 * BaseApplication calls inject at most once per application instance.
 */
public interface AppInjector {
    void inject(App app);
}
