/*
 * Contributes one ComponentRegistry.Registration that pairs the ComponentInterface class with a
 * Provider of PrefsHolder. Registration is the element type SetComponentFactory gathers with
 * setOf. The holder is handed over as a Provider rather than resolved here.
 */
package components;

import registry.ComponentInterface;
import registry.ComponentRegistry;
import app.prefs.PrefsHolder;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.inject.Provider;

public final class ProvidedSetComponentFactory implements ComponentFactory {
    public static final ProvidedSetComponentFactory INSTANCE = new ProvidedSetComponentFactory();

    private ProvidedSetComponentFactory() {
    }

    @Override
    public final Object create(ComponentContainer container) {
        Class cls = ComponentInterface.class;
        Provider provider = container.getProvider(PrefsHolder.class);
        return new ComponentRegistry.Registration(cls, provider);
    }
}
