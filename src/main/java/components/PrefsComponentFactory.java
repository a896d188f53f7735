/*
 * Builds a PrefsHolder from the AppEnvironment resolved by Firebase's component container. The
 * factory is stateless, and its private constructor leaves INSTANCE as the only object.
 */
package components;

import app.prefs.PrefsHolder;
import environment.AppEnvironment;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class PrefsComponentFactory implements ComponentFactory {
    public static final PrefsComponentFactory INSTANCE = new PrefsComponentFactory();

    private PrefsComponentFactory() {
    }

    @Override
    public final Object create(ComponentContainer container) {
        AppEnvironment appEnvironment = (AppEnvironment) container.get(AppEnvironment.class);
        return new PrefsHolder(appEnvironment);
    }
}
