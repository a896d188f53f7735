package app.di;

import androidx.fragment.app.Fragment;

import app.camera.AddConnectionSignUpFragmentInjection;
import app.camera.AddConnectionSignUpInjector;
import app.di5.RepositoryRegistry;
import app.inject.AddConnectionInjector;
import app.inject.AddConnectionPresenterBinder;
import app.inmate.InmateRepository;
import app.navigation.screens.AppNavigator;
import app.ui.EditAccountFragmentInjector;
import app.ui.EditAccountMembersInjector;
import app.ui.EditPhotosFragmentComponent;
import app.ui.EditPhotosFragmentInjectors;
import app.ui.HistoryFragmentComponent;
import app.util.ItemsSubject;
import com.tallafen.visitor.model.ConstantsResources;
import com.tallafen.visitor.presentation.presenter.account.AddConnectionPresenter;
import com.tallafen.visitor.presentation.presenter.account.EditAccountPresenter;
import com.tallafen.visitor.presentation.presenter.account.EditPhotosPresenter;
import com.tallafen.visitor.presentation.presenter.account.HistoryPresenter;
import com.tallafen.visitor.presentation.presenter.register.AddConnectionSignUpPresenter;
import com.tallafen.visitor.ui.fragment.account.AddConnectionFragment;
import com.tallafen.visitor.ui.fragment.account.EditAccountFragment;
import com.tallafen.visitor.ui.fragment.account.EditPhotosFragment;
import com.tallafen.visitor.ui.fragment.account.HistoryFragment;
import com.tallafen.visitor.ui.fragment.register.AddConnectionSignUpFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;
import facility.FacilityRepository;
import feature.registration.InmateRegistrationInteractor;
import mivatia.usecases.CmsContentFetcher;
import registration.RegistrationRepository;

/**
 * The component of one fragment: fills the injected fields of the fragments the program opens.
 */
final class FragmentGraph implements FragmentComponent, GeneratedComponent,
        AddConnectionSignUpInjector, AddConnectionInjector, EditPhotosFragmentComponent,
        EditAccountFragmentInjector, HistoryFragmentComponent {

    private final AppComponent app;
    private final Fragment fragment;

    FragmentGraph(AppComponent app, Fragment fragment) {
        this.app = app;
        this.fragment = fragment;
    }

    /** Adding connections in sign-up: the screen's rows and its presenter share one facilities list. */
    @Override
    public void inject(AddConnectionSignUpFragment instance) {
        ItemsSubject facilities = new ItemsSubject();
        AddConnectionSignUpFragmentInjection.injectDependency(instance, facilities);
        AddConnectionSignUpFragmentInjection.injectPresenter(instance, new AddConnectionSignUpPresenter(app.dispatchers(),
                RepositoryRegistry.INSTANCE.getScreenNavigator(), app.userLegacyProvider(), app.database().configDao(),
                app.accountApi(), app.navEvents(), facilities, inmateRegistration(), relationshipTypes()));
    }

    /** The same step opened from the account: it returns to the account when done. */
    @Override
    public void inject(AddConnectionFragment instance) {
        ItemsSubject facilities = new ItemsSubject();
        AddConnectionPresenter presenter = new AddConnectionPresenter(app.dispatchers(),
                RepositoryRegistry.INSTANCE.getScreenNavigator(), app.userLegacyProvider(), app.database().configDao(),
                app.accountApi(), app.navEvents(), facilities, inmateRegistration(), relationshipTypes());
        AddConnectionSignUpFragmentInjection.injectDependency(instance, facilities);
        AddConnectionSignUpFragmentInjection.injectPresenter(instance, presenter);
        AddConnectionPresenterBinder.injectPresenter(instance, presenter);
    }

    private InmateRegistrationInteractor inmateRegistration() {
        return new InmateRegistrationInteractor(new RegistrationRepository(app.api()), new FacilityRepository(app.api()));
    }

    private CmsContentFetcher relationshipTypes() {
        return new CmsContentFetcher(new InmateRepository(app.inmateApi(), new ConstantsResources(app.context())));
    }

    @Override
    public void inject(EditPhotosFragment instance) {
        EditPhotosFragmentInjectors.injectPresenter(instance, new EditPhotosPresenter(new AppNavigator(app.router()),
                app.photoEditUseCase(), app.authHolder()));
    }

    @Override
    public void inject(EditAccountFragment instance) {
        EditAccountMembersInjector.injectPresenter(instance, new EditAccountPresenter(new AppNavigator(app.router()),
                app.authHolder(), app.accountDeleter()));
    }

    @Override
    public void inject(HistoryFragment instance) {
        instance.presenter = new HistoryPresenter(new AppNavigator(app.router()), app.authHolder(), app.inmateStore(),
                app.transactionApi());
    }

    /** Builds the component of each fragment that the Hilt fragment managers attach. */
    static FragmentComponentBuilder builder(AppComponent app) {
        return new FragmentComponentBuilder() {
            private Fragment fragment;

            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                this.fragment = fragment;
                return this;
            }

            @Override
            public FragmentComponent build() {
                return new FragmentGraph(app, fragment);
            }
        };
    }
}
