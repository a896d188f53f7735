/*
 * Static helper that assigns the given PaymentMethodsPresenter to a PaymentMethodsFragment's
 * presenter field, overwriting any earlier one.
 */
package app.ui;

import com.tallafen.visitor.presentation.presenter.account.PaymentMethodsPresenter;
import com.tallafen.visitor.ui.fragment.account.PaymentMethodsFragment;

public final class PaymentMethodsMembersInjector {
    
    public static void injectPresenter(
            final PaymentMethodsFragment instance,
            final PaymentMethodsPresenter presenter
    ) {
        instance.presenter = presenter;
    }
}
