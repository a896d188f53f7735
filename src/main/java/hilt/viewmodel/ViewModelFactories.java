package hilt.viewmodel;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.internal.Preconditions;

import java.util.Set;

/**
 * Utilities for creating {@link ViewModelProvider.Factory} instances.
 */
public final class ViewModelFactories {

    /**
     * Returns a {@link ViewModelProvider.Factory} that creates the view models of the multi-binding
     * for the given activity.
     *
     * @param activity        The {@link ComponentActivity} whose {@link ActivityEntryPoint} supplies
     *                        the {@link ViewModelFactoryBuilder}.
     * @param delegateFactory The {@link ViewModelProvider.Factory} used for all other view models.
     */
    public static ViewModelProvider.Factory createActivityFactory(
            ComponentActivity activity,
            ViewModelProvider.Factory delegateFactory) {
        // The entry point is obtained for this activity, and the builder it supplies reads the
        // activity's intent extras as the default arguments.
        return EntryPoints.get(activity, ActivityEntryPoint.class)
                .getViewModelFactoryBuilder()
                .buildActivityFactory(activity, delegateFactory);
    }

    /**
     * Returns a {@link ViewModelProvider.Factory} that creates the view models of the multi-binding
     * for the given fragment.
     *
     * @param fragment        The {@link Fragment} whose {@link FragmentEntryPoint} supplies
     *                        the {@link ViewModelFactoryBuilder}.
     * @param delegateFactory The {@link ViewModelProvider.Factory} used for all other view models.
     */
    public static ViewModelProvider.Factory createFragmentFactory(
            Fragment fragment,
            ViewModelProvider.Factory delegateFactory) {
        // The entry point is obtained for this fragment, and the builder it supplies uses the
        // fragment's arguments as the default arguments.
        return EntryPoints.get(fragment, FragmentEntryPoint.class)
                .getViewModelFactoryBuilder()
                .buildFragmentFactory(fragment, delegateFactory);
    }

    /**
     * Supplies the {@link ViewModelFactoryBuilder} for an activity.
     */
    public interface ActivityEntryPoint {
        ViewModelFactoryBuilder getViewModelFactoryBuilder();
    }

    /**
     * Supplies the {@link ViewModelFactoryBuilder} for a fragment.
     */
    public interface FragmentEntryPoint {
        ViewModelFactoryBuilder getViewModelFactoryBuilder();
    }

    /**
     * Builds {@link HiltViewModelFactory} instances for activities and fragments.
     */
    public static final class ViewModelFactoryBuilder {
        /**
         * Only view models whose class name is in this set are built by the Hilt path. Every other
         * class goes to the delegate factory.
         */
        private final Set<String> viewModelClassNames;
        /**
         * Passed unchanged to every factory this builder creates.
         */
        private final ViewModelComponentBuilder componentBuilder;

        ViewModelFactoryBuilder(Set<String> viewModelClassNames, ViewModelComponentBuilder componentBuilder) {
            this.viewModelClassNames = viewModelClassNames;
            this.componentBuilder = componentBuilder;
        }

        /**
         * Generates a {@link ViewModelProvider.Factory}.
         *
         * @param owner           The owner the factory is created for.
         * @param extras          The intent extras or arguments of the owner, if any.
         * @param delegateFactory The factory used for view models outside the multi-binding.
         */
        private ViewModelProvider.Factory buildFactory(
                SavedStateRegistryOwner owner,
                Bundle extras,
                ViewModelProvider.Factory delegateFactory) {
            // Each call creates a new factory. The class-name set and the component builder are
            // shared by all factories built here.
            return new HiltViewModelFactory(
                    owner,
                    extras,
                    viewModelClassNames,
                    Preconditions.checkNotNull(delegateFactory),
                    componentBuilder);
        }

        ViewModelProvider.Factory buildActivityFactory(
                ComponentActivity activity,
                ViewModelProvider.Factory delegateFactory) {
            // getIntent() may return null. In that case no default arguments are passed, instead
            // of dereferencing the null intent.
            return buildFactory(activity, activity.getIntent() != null ? activity.getIntent().getExtras() : null, delegateFactory);
        }

        ViewModelProvider.Factory buildFragmentFactory(
                Fragment fragment,
                ViewModelProvider.Factory delegateFactory) {
            // getArguments() is null for a fragment created without arguments. That null is passed
            // through as "no default arguments".
            return buildFactory(fragment, fragment.getArguments(), delegateFactory);
        }
    }
}
