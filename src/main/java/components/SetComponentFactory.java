/*
 * Gathers every ComponentRegistry.Registration contributed to the container, such as the one from
 * ProvidedSetComponentFactory, and passes the resulting set to a new ComponentRegistry.
 */
package components;

import registry.ComponentRegistry;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Set;

public final class SetComponentFactory implements ComponentFactory {
    public static final SetComponentFactory INSTANCE = new SetComponentFactory();

    private SetComponentFactory() {
    }

    @Override
    public final Object create(ComponentContainer container) {
        Set registrations = container.setOf(ComponentRegistry.Registration.class);
        return new ComponentRegistry(registrations);
    }
}
