package hilt.viewmodel;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;
import java.util.Set;

/**
 * Routes each request by exact class name. Listed view models go through the saved-state factory
 * and get a fresh component; all others go to the delegate.
 */
public final class HiltViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Supplies the providers of the {@code @HiltViewModel}-annotated view models, keyed by class name.
     */
    public interface ViewModelMapEntryPoint {
        Map<String, cl.a_2<ViewModel>> getViewModelProviders();
    }

    private final AbstractSavedStateViewModelFactory savedStateFactory;
    private final Set<String> viewModelClassNames;
    private final ViewModelProvider.Factory delegateFactory;

    public HiltViewModelFactory(
            t1.d_2 owner,
            Bundle defaultArgs,
            Set<String> viewModelClassNames,
            ViewModelProvider.Factory delegateFactory,
            final wi.e_2 componentBuilder) {
        this.viewModelClassNames = viewModelClassNames;
        this.delegateFactory = delegateFactory;
        // This factory supplies the SavedStateHandle and is only reached for class names in
        // viewModelClassNames.
        this.savedStateFactory = new AbstractSavedStateViewModelFactory() {
            @Override
            protected <T extends ViewModel> T create(
                    String key,
                    Class<T> cls,
                    SavedStateHandle handle) {
                // Build a new RetainedComponentManager for this ViewModel.
                RetainedComponentManager retainedComponentManager = new RetainedComponentManager();
                // Each view model gets its own component, built from its own handle and its own
                // RetainedComponentManager, so none of these is shared between view models.
                Object binding = componentBuilder.b(handle).a(retainedComponentManager).build();

                // Get the multibindings map.
                Map<String, cl.a_2<ViewModel>> viewModelProviders =
                        ri.a_2.a(binding, ViewModelMapEntryPoint.class)
                                .getViewModelProviders();

                // Pull the correct ViewModel provider from the map.
                cl.a_2<ViewModel> viewModelProvider = viewModelProviders.get(cls.getName());

                // A name in viewModelClassNames with no provider in the map means the set and the
                // map disagree. Throwing here keeps a null provider from being called.
                if (viewModelProvider == null) {
                    throw new IllegalStateException("Expected the @HiltViewModel-annotated class '"
                            + cls.getName()
                            + "' to be available in the multi-binding of @HiltViewModelMap but none was "
                            + "found.");
                }

                // Create the ViewModel and clear its component together with it.
                @SuppressWarnings("unchecked")
                T instance = (T) viewModelProvider.get();
                // The manager's onCleared runs when the view model is cleared, because the view
                // model closes its registered closeables at that point.
                instance.addCloseable(retainedComponentManager::onCleared);
                return instance;
            }
        };
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Matching is by exact class name, so a subclass of a listed view model goes to the
        // delegate.
        if (viewModelClassNames.contains(modelClass.getName())) {
            return savedStateFactory.create(modelClass);
        } else {
            return delegateFactory.create(modelClass);
        }
    }

    @Override
    public <T extends ViewModel> T create(
            Class<T> modelClass,
            l1.a_2 extras) {
        // The same name check as in the one-argument create, here with creation extras passed
        // through.
        if (viewModelClassNames.contains(modelClass.getName())) {
            return savedStateFactory.create(modelClass, extras);
        } else {
            return delegateFactory.create(modelClass, extras);
        }
    }
}
