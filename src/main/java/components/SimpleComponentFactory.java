/*
 * Creates a new EnvironmentSource on each call and reads nothing from the container, so this
 * component depends on nothing.
 */
package components;

import environment.EnvironmentSource;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class SimpleComponentFactory implements ComponentFactory {
    public static final SimpleComponentFactory INSTANCE = new SimpleComponentFactory();

    private SimpleComponentFactory() {
    }

    @Override
    public final Object create(ComponentContainer container) {
        Object object = new EnvironmentSource();
        return object;
    }
}
