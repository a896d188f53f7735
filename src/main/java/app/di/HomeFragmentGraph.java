/*
 * Hand-builds the dependencies of a home tab fragment from the application-wide AppComponent
 * instead of from generated bindings. Each inject method reads the fragment it is given and sets
 * its fields, while the view-model path runs from getHiltInternalFactoryFactory through
 * ViewModelGraphBuilder to ViewModelGraph, whose map supplies HomeViewModel on demand. Both inner
 * classes read the outer app and fragment fields, so each view model built here is tied to this
 * graph's fragment.
 */
package app.di;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import app.conversation2.CreditBalanceUpdater;
import app.di5.RepositoryRegistry;
import app.dialog.TwoButtonDialog;
import app.home.HomeUsecases;
import app.inmate5.InmateStore;
import app.nav.screen.NavEventDispatcher;
import app.navigation.screens.AppNavigator;
import app.notifications2.NotificationRepository;
import app.ui.NavigationFragment;
import app.usecases2.UnreadNotificationCountUseCase;
import app.usecases2.UpdateStatusVisibilityUseCase;
import com.tallafen.visitor.presentation.presenter.home.TutorialsPresenter;
import com.tallafen.visitor.ui.fragment.home.TutorialsFragment;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import home.FragmentFieldInjector;
import home.FragmentInjector;
import home.HomeEventHandler;
import home.HomeFragment;
import home.HomeNavigation;
import home.HomeViewModel;
import home.TutorialsFragmentInjector;
import home.TutorialsInjector;
import home.state.HomeResources;
import home.state.HomeViewStateMapper;
import mivatia.usecases.DownloadVisits;
import mivatia.usecases.ObserveVisitorMivatia;
import mivatia.usecases.ObserveVisitorMivatiaOrEmpty;
import mivatia.usecases.ObserveVisitsSince;
import mivatia.usecases.UpdateInmate;
import mivatia.usecases.UpdateInmateStateAndCredits;

/**
 * The component of a home tab fragment: fills the fields of HomeFragment and TutorialsFragment, and
 * gives HomeViewModel through Hilt's view-model factory (DefaultViewModelFactories).
 */
final class HomeFragmentGraph implements FragmentComponent, GeneratedComponent, FragmentInjector, TutorialsInjector,
        DefaultViewModelFactories.FragmentEntryPoint {

    private final AppComponent app;
    /**
     * The fragment this graph was created for; homeViewModel calls requireContext on it, so it
     * must be attached when the view model is first requested or that call throws
     * IllegalStateException.
     */
    private final Fragment fragment;

    HomeFragmentGraph(AppComponent app, Fragment fragment) {
        this.app = app;
        this.fragment = fragment;
    }

    /** The home screen navigates through the tab's routers, held by its NavigationFragment. */
    @Override
    public void inject(HomeFragment instance) {
        // requireParentFragment throws if HomeFragment has no parent, and the cast throws
        // ClassCastException unless that parent is a NavigationFragment.
        NavigationFragment tab = (NavigationFragment) instance.requireParentFragment();
        // One HomeNavigation is shared by the navigator field and the event handler, so both drive
        // the same pair of routers.
        HomeNavigation navigation = new HomeNavigation(tab.router, tab.flowRouter);
        FragmentFieldInjector.injectNavigator(instance, navigation);
        // Resources and the dialog are created from the fragment itself, so each injection gets
        // new instances bound to this fragment.
        FragmentFieldInjector.injectRepository(instance, new HomeEventHandler(instance, navigation,
                new HomeResources(instance.requireContext()), new TwoButtonDialog(instance)));
        // The handler receives the activity and the fragment, so the fragment must already be
        // attached or requireActivity and requireContext throw.
        FragmentFieldInjector.injectTracker(instance, new app.error2.ErrorHandler(instance.requireActivity(), instance,
                new app.error2.ErrorMessages(instance.requireContext())));
    }

    @Override
    public void inject(TutorialsFragment instance) {
        // The presenter takes its router from AppComponent and its screen navigator from the
        // RepositoryRegistry singleton.
        TutorialsFragmentInjector.injectPresenter(instance, new TutorialsPresenter(new AppNavigator(app.router()),
                RepositoryRegistry.INSTANCE.getScreenNavigator(), app.api()));
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // HomeViewModel is the only class in the key map, so it is the only view model this
        // factory routes to the graph built by ViewModelGraphBuilder.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                Collections.<Class<?>, Boolean>singletonMap(HomeViewModel.class, true), new ViewModelGraphBuilder());
    }

    /**
     * The saved-state handle and lifecycle passed in are ignored; each setter returns this so that
     * chained calls still reach build.
     */
    private final class ViewModelGraphBuilder implements ViewModelComponentBuilder {
        @Override
        public ViewModelComponentBuilder savedStateHandle(androidx.lifecycle.SavedStateHandle handle) {
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // build makes a new ViewModelGraph on every call; no graph state is kept between view
            // models.
            return new ViewModelGraph();
        }
    }

    private final class ViewModelGraph implements ViewModelComponent, GeneratedComponent,
            HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        @Override
        public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
            // The provider is a method reference, so each get builds a fresh HomeViewModel
            // together with all of its use cases.
            return Collections.<Class<?>, Provider<ViewModel>>singletonMap(HomeViewModel.class, this::homeViewModel);
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            // No view model here uses assisted injection, so this map stays empty.
            return Collections.emptyMap();
        }

        private ViewModel homeViewModel() {
            // A single InmateStore is fetched once and shared by four of the use cases and by the
            // view model itself, so they all read and update the same store.
            InmateStore inmates = app.inmateStore();
            HomeUsecases usecases = new HomeUsecases(
                    new UpdateStatusVisibilityUseCase(app.inmateNetwork(), app.downloadMivatia()),
                    new DownloadVisits(app.api(), app.database().visitDao()),
                    app.connectionManager(),
                    new ObserveVisitorMivatia(app.userLegacyProvider(), inmates, app.dispatchers()),
                    new UnreadNotificationCountUseCase(app.dispatchers(),
                            new NotificationRepository(app.database().counterDao(), app.gson())),
                    new ObserveVisitorMivatiaOrEmpty(app.userLegacyProvider(), app.dispatchers(), inmates),
                    new ObserveVisitsSince(app.dispatchers(), app.database().visitDao()),
                    new UpdateInmate(inmates),
                    new UpdateInmateStateAndCredits(app.authHolder(), app.database().inmateDao()),
                    new CreditBalanceUpdater(app.dispatchers(), inmates));
            // The state mapper's resources come from the graph's fragment context, not from the
            // view model's own scope.
            return new HomeViewModel(app.dispatchers(), app.navEvents(), app.pusherHolder(),
                    new HomeViewStateMapper(new HomeResources(fragment.requireContext())), usecases, inmates,
                    app.connectionManager());
        }
    }
}
