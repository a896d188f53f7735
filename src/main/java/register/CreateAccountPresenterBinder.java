/*
 * Gives a presenter to a create-account fragment by writing it straight into the fragment's
 * presenter field, with no checks on either argument.
 */
package register;

import com.tallafen.visitor.presentation.presenter.register.CreateAccountPresenter;
import com.tallafen.visitor.ui.activity.register.CreateAccountFlowFragment;

public final class CreateAccountPresenterBinder {
    public static void bindPresenter(CreateAccountFlowFragment createAccountFlowFragment, CreateAccountPresenter createAccountPresenter) {
        createAccountFlowFragment.presenter = createAccountPresenter;
    }
}
