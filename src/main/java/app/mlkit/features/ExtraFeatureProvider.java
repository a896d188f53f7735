/*
 * Adapts the converter with ErrorConverters.INSTANCE.asValidationConverter and passes the result
 * to ComponentFactory2.create, whose return value is the interceptor; each call repeats both
 * steps.
 */
package app.mlkit.features;

import api.error.RequestInterceptor;

import providers.ComponentFactory2;
import providers.ComponentProviderContract;

/**
 * Provides the {@link RequestInterceptor} for a {@link ValidationErrorConverter}.
 */
public final class ExtraFeatureProvider implements ComponentProviderContract {

    public static RequestInterceptor provideExtraFeature(
            ValidationErrorConverter converter
    ) {
        return ComponentFactory2.create(ErrorConverters.INSTANCE.asValidationConverter(converter));
    }
}
