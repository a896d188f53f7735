/*
 * Injection entry point that fills an App instance's dependencies in one call.
 */
package app.di;

import com.tallafen.visitor.App;

public interface AppInjector {
    void inject(App app);
}
