/*
 * Routes view-model creation by class name: names in the given set go to a saved-state factory,
 * and every other class goes to the delegate factory. For each routed view model, the saved-state
 * factory builds a fresh component from the shared builder. It supplies that component with the
 * view model's SavedStateHandle and a new RetainedComponentManager, then takes the view model's
 * provider from the component's multibinding map. The manager's onCleared is registered as a
 * closeable on the new instance, so clearing the view model also notifies the component's cleared
 * listeners.
 */
package hilt.viewmodel;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.savedstate.SavedStateRegistryOwner;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

public final class HiltViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Supplies the providers of the {@code @HiltViewModel}-annotated view models, keyed by class name.
     */
    public interface ViewModelMapEntryPoint {
        /**
         * Fetched through EntryPoints.get from each newly built component, so every view model
         * gets its provider from its own component.
         */
        Map<String, Provider<ViewModel>> getViewModelProviders();
    }

    private final AbstractSavedStateViewModelFactory savedStateFactory;
    /**
     * Matched against Class.getName(), so entries must be binary names; for example, a nested
     * class appears as Outer$Inner.
     */
    private final Set<String> viewModelClassNames;
    /**
     * Receives every class whose name is not in viewModelClassNames, through both create
     * overloads.
     */
    private final ViewModelProvider.Factory delegateFactory;

    public HiltViewModelFactory(
            SavedStateRegistryOwner owner,
            Bundle defaultArgs,
            Set<String> viewModelClassNames,
            ViewModelProvider.Factory delegateFactory,
            final ViewModelComponentBuilder componentBuilder) {
        this.viewModelClassNames = viewModelClassNames;
        this.delegateFactory = delegateFactory;
        // The builder captured here is reused for every view model, and each build call first sets
        // that view model's own handle and lifecycle.
        this.savedStateFactory = new AbstractSavedStateViewModelFactory() {
            @Override
            protected <T extends ViewModel> T create(
                    String key,
                    Class<T> cls,
                    SavedStateHandle handle) {
                // Build a new RetainedComponentManager for this ViewModel.
                RetainedComponentManager retainedComponentManager = new RetainedComponentManager();
                Object binding = componentBuilder.savedStateHandle(handle).viewModelLifecycle(retainedComponentManager).build();

                // Get the multibindings map.
                Map<String, Provider<ViewModel>> viewModelProviders =
                        EntryPoints.get(binding, ViewModelMapEntryPoint.class)
                                .getViewModelProviders();

                // Pull the correct ViewModel provider from the map.
                Provider<ViewModel> viewModelProvider = viewModelProviders.get(cls.getName());

                // A class can be listed in viewModelClassNames and still be missing from the
                // component's map; that case throws here instead of falling back to
                // delegateFactory.
                if (viewModelProvider == null) {
                    throw new IllegalStateException("Expected the @HiltViewModel-annotated class '"
                            + cls.getName()
                            + "' to be available in the multi-binding of @HiltViewModelMap but none was "
                            + "found.");
                }

                // Create the ViewModel and clear its component together with it.
                @SuppressWarnings("unchecked")
                T instance = (T) viewModelProvider.get();
                // Clearing the view model closes this, which runs onCleared on the main thread and
                // notifies the manager's listeners.
                instance.addCloseable(retainedComponentManager::onCleared);
                return instance;
            }
        };
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (viewModelClassNames.contains(modelClass.getName())) {
            return savedStateFactory.create(modelClass);
        } else {
            return delegateFactory.create(modelClass);
        }
    }

    @Override
    public <T extends ViewModel> T create(
            Class<T> modelClass,
            CreationExtras extras) {
        // The extras are forwarded so the saved-state factory can derive the SavedStateHandle it
        // passes to the overridden create.
        if (viewModelClassNames.contains(modelClass.getName())) {
            return savedStateFactory.create(modelClass, extras);
        } else {
            return delegateFactory.create(modelClass, extras);
        }
    }
}
