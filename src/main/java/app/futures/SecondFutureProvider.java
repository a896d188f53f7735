/*
 * Static hook that returns the shared factory's boolean adapter as a Binding, routed through
 * ComponentFactory2.requireNonNull.
 */
package app.futures;

import binding.Binding;
import inject.ComponentFactory2;
import inject.ComponentProviderContract;

public final class SecondFutureProvider implements ComponentProviderContract {
    public static Binding toFuture() {
        return ComponentFactory2.requireNonNull(AdapterFactories.INSTANCE.booleanAdapter());
    }
}
