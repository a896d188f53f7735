/*
 * Static hook that asks the shared adapter factory for an endpoint adapter built from the given
 * EndpointTypeAdapter and returns it as a Binding.
 */
package app.futures;

import binding.Binding;
import inject.ComponentFactory2;
import inject.ComponentProviderContract;

public final class NamedFutureProvider implements ComponentProviderContract {
    public static Binding toFuture(EndpointTypeAdapter endpointTypeAdapter) {
        return ComponentFactory2.requireNonNull(AdapterFactories.INSTANCE.endpointAdapter(endpointTypeAdapter));
    }
}
