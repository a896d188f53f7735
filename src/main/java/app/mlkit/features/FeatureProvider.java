/*
 * Adapts a DefaultErrorConverter with ErrorConverters.INSTANCE.asDefaultConverter, then passes the
 * adapted value to ComponentFactory2.create, whose result is returned as the interceptor.
 */
package app.mlkit.features;

import api.error.RequestInterceptor;

import providers.ComponentFactory2;
import providers.ComponentProviderContract;

/**
 * Provides the {@link RequestInterceptor} for a {@link DefaultErrorConverter}.
 */
public final class FeatureProvider implements ComponentProviderContract {

    public static RequestInterceptor provideFeature(
            DefaultErrorConverter converter
    ) {
        return ComponentFactory2.create(ErrorConverters.INSTANCE.asDefaultConverter(converter));
    }
}
