package provider;

import holder.ComponentHolder;
import inject.ComponentFactory;
import inject.ComponentProviderContract;

/**
 * Factory for {@link TermsApi}.
 */
public final class ProvideFactory implements ComponentProviderContract {

    /**
     * Provide api.
     * @param component Component holder.
     * @return Api instance.
     */
    public static TermsApi provideService(ComponentHolder component) {
        return ComponentFactory.require(TermsApiProvider.INSTANCE.createTermsApi(component));
    }
}
