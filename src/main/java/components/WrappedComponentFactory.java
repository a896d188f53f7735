/*
 * Builds a ModelPaths object from the AppEnvironment resolved by the container, using the same
 * stateless shared-INSTANCE pattern as the other factories.
 */
package components;

import app.mlkit.models.ModelPaths;
import environment.AppEnvironment;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class WrappedComponentFactory implements ComponentFactory {
    public static final WrappedComponentFactory INSTANCE = new WrappedComponentFactory();

    private WrappedComponentFactory() {
    }

    @Override
    public final Object create(ComponentContainer container) {
        AppEnvironment appEnvironment = (AppEnvironment) container.get(AppEnvironment.class);
        return new ModelPaths(appEnvironment);
    }
}
