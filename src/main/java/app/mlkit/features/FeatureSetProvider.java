/*
 * Takes the converters that ErrorConverters.INSTANCE.getConverters returns and gives back the set
 * ComponentFactory2.create builds from them; no argument is needed.
 */
package app.mlkit.features;

import java.util.Set;

import api.error.RequestInterceptor;

import providers.ComponentFactory2;
import providers.ComponentProviderContract;

/**
 * Provides the set of {@link RequestInterceptor}s.
 */
public final class FeatureSetProvider implements ComponentProviderContract {

    public static Set<RequestInterceptor> provideFeatures() {
        return ComponentFactory2.create(ErrorConverters.INSTANCE.getConverters());
    }
}
