/*
 * Builds an EnvironmentStore for Firebase's component runtime from the EnvironmentConfig that the
 * container resolves. The single stateless INSTANCE serves every use, and the private constructor
 * keeps it the only instance.
 */
package components;

import environment.EnvironmentConfig;
import environment.EnvironmentStore;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class DirectComponentFactory implements ComponentFactory {
    public static final DirectComponentFactory INSTANCE = new DirectComponentFactory();

    private DirectComponentFactory() {
    }

    @Override
    public final Object create(ComponentContainer container) {
        // container.get resolves the dependency immediately, so EnvironmentConfig must be
        // available as a component when create runs.
        EnvironmentConfig environmentConfig = (EnvironmentConfig) container.get(EnvironmentConfig.class);
        return new EnvironmentStore(environmentConfig);
    }
}
