/*
 * Static hook that asks the shared adapter factory for a host adapter built from the given
 * HostTypeAdapter and returns it as a Binding.
 */
package app.futures;

import binding.Binding;
import inject.ComponentFactory2;
import inject.ComponentProviderContract;

public final class IndexedFutureProvider implements ComponentProviderContract {
    public static Binding toFuture(HostTypeAdapter hostTypeAdapter) {
        return ComponentFactory2.requireNonNull(AdapterFactories.INSTANCE.hostAdapter(hostTypeAdapter));
    }
}
