/*
 * Static helper that stores the given AddConnectionPresenter in the fragment's
 * addConnectionPresenter field, overwriting any earlier value without checking it for null.
 */
package app.ui;

import com.tallafen.visitor.presentation.presenter.account.AddConnectionPresenter;
import com.tallafen.visitor.ui.fragment.account.AddConnectionFragment;

public final class AddConnectionMembersInjector {
    
    
    public static void injectAddPresenter(
            final AddConnectionFragment instance,
            final AddConnectionPresenter addConnectionPresenter
    ) {
        instance.addConnectionPresenter = addConnectionPresenter;
    }
}
