/*
 * Builds an EnvironmentRepository around a Provider of EnvironmentSource rather than an instance,
 * so the source is not resolved when the repository is created. The shared INSTANCE carries no
 * state.
 */
package components;

import environment.EnvironmentRepository;
import environment.EnvironmentSource;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.inject.Provider;

public final class ProviderComponentFactory implements ComponentFactory {
    public static final ProviderComponentFactory INSTANCE = new ProviderComponentFactory();

    private ProviderComponentFactory() {
    }

    @Override
    public final Object create(ComponentContainer container) {
        Provider provider = container.getProvider(EnvironmentSource.class);
        return new EnvironmentRepository(provider);
    }
}
