package hilt.viewmodel;

import java.util.Set;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import javax.inject.Provider;

/**
 * Creates {@link ViewModelFactories.ViewModelFactoryBuilder} instances.
 */
public final class ViewModelFactoryBuilderProvider implements Provider {

    /**
     * Generates a {@link ViewModelFactories.ViewModelFactoryBuilder}.
     *
     * @param viewModelClassNames The class names of the view models in the multi-binding.
     * @param componentBuilder    The builder for the view model component.
     */
    public static ViewModelFactories.ViewModelFactoryBuilder provideBuilder(
            Set<String> viewModelClassNames,
            ViewModelComponentBuilder componentBuilder) {
        // Returns a new builder on every call. The set is stored as given, so later changes to it
        // change which view models are handled.
        return new ViewModelFactories.ViewModelFactoryBuilder(viewModelClassNames, componentBuilder);
    }
}
