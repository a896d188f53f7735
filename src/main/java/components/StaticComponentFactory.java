/*
 * Returns whatever EnvironmentConfig.create produces and ignores the container. It supplies the
 * EnvironmentConfig type that DirectComponentFactory requests.
 */
package components;

import environment.EnvironmentConfig;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class StaticComponentFactory implements ComponentFactory {
    public static final StaticComponentFactory INSTANCE = new StaticComponentFactory();

    private StaticComponentFactory() {
    }

    @Override
    public final Object create(ComponentContainer container) {
        return EnvironmentConfig.create();
    }
}
