package hilt.viewmodel;

import java.util.Set;

/**
 * Creates {@link ViewModelFactories.ViewModelFactoryBuilder} instances.
 */
public final class ViewModelFactoryBuilderProvider implements cl.a_2 {

    /**
     * Generates a {@link ViewModelFactories.ViewModelFactoryBuilder}.
     *
     * @param viewModelClassNames The class names of the view models in the multi-binding.
     * @param componentBuilder    The builder for the view model component.
     */
    public static ViewModelFactories.ViewModelFactoryBuilder provideBuilder(
            Set<String> viewModelClassNames,
            wi.e_2 componentBuilder) {
        // Returns a new builder on every call. The set is stored as given, so later changes to it
        // change which view models are handled.
        return new ViewModelFactories.ViewModelFactoryBuilder(viewModelClassNames, componentBuilder);
    }
}
