/*
 * Static hook that asks the shared adapter factory for a protocol adapter built from the given
 * ProtocolTypeAdapter and returns it as a Binding.
 */
package app.futures;

import binding.Binding;
import inject.ComponentFactory2;
import inject.ComponentProviderContract;

public final class KeyedFutureProvider implements ComponentProviderContract {
    public static Binding toFuture(ProtocolTypeAdapter protocolTypeAdapter) {
        return ComponentFactory2.requireNonNull(AdapterFactories.INSTANCE.protocolAdapter(protocolTypeAdapter));
    }
}
