package app.di;

import androidx.fragment.app.Fragment;

import addcard.AddCardDependency;
import app.di5.RepositoryRegistry;
import app.payment.PayNearMeInjections;
import app.payment.PayNearMeInjector;
import app.ui.ManageCardsFragmentComponent;
import app.ui.ManageCardsFragmentInjectors;
import app.ui.PaymentMethodsFragmentInjector;
import app.ui.PaymentMethodsMembersInjector;
import com.tallafen.visitor.presentation.presenter.AddCardPresenter;
import com.tallafen.visitor.presentation.presenter.account.ManageCardsPresenter;
import com.tallafen.visitor.presentation.presenter.account.PaymentMethodsPresenter;
import com.tallafen.visitor.ui.fragment.account.ManageCardsFragment;
import com.tallafen.visitor.ui.fragment.account.PaymentMethodsFragment;
import com.tallafen.visitor.presentation.presenter.payment.PayNearMePresenter;
import com.tallafen.visitor.ui.fragment.payment.PayNearMeFragment;
import com.tallafen.visitor.ui.fragment.register.AddCardFragment;
import face.camera.AddCardFragmentInjections;
import face.camera.AddCardFragmentInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component of one fragment: fills the injected fields of the fragments the program opens.
 */
final class FragmentGraph implements FragmentComponent, GeneratedComponent, PayNearMeInjector,
        PaymentMethodsFragmentInjector, ManageCardsFragmentComponent, AddCardFragmentInjector {

    private final AppComponent app;
    private final Fragment fragment;

    FragmentGraph(AppComponent app, Fragment fragment) {
        this.app = app;
        this.fragment = fragment;
    }

    @Override
    public void inject(PayNearMeFragment fragment) {
        PayNearMeInjections.injectPresenter(fragment, new PayNearMePresenter(RepositoryRegistry.INSTANCE.getScreenNavigator(),
                app.paymentGateway(), app.authHolder()));
    }

    @Override
    public void inject(PaymentMethodsFragment fragment) {
        PaymentMethodsMembersInjector.injectPresenter(fragment, new PaymentMethodsPresenter(app.dispatchers(),
                app.appNavigator(), app.paymentRepository(), app.notificationRepository(), app.savedCards(),
                app.definePaymentGateway()));
    }

    @Override
    public void inject(ManageCardsFragment fragment) {
        ManageCardsFragmentInjectors.injectPresenter(fragment, new ManageCardsPresenter(app.dispatchers(),
                app.appNavigator(), app.paymentRepository(), app.savedCards(), app.definePaymentGateway()));
    }

    @Override
    public void injectAddCardFragment(AddCardFragment fragment) {
        AddCardFragmentInjections.setDependency(fragment, new AddCardDependency());
        AddCardFragmentInjections.setPresenter(fragment, new AddCardPresenter(app.dispatchers(), app.paymentRepository(),
                app.definePaymentGateway(), app.appNavigator(), RepositoryRegistry.INSTANCE.getScreenNavigator()));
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
