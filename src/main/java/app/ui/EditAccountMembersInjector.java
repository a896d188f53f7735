/*
 * Static helper that assigns the given EditAccountPresenter to an EditAccountFragment's presenter
 * field, replacing whatever it held before.
 */
package app.ui;

import com.tallafen.visitor.presentation.presenter.account.EditAccountPresenter;
import com.tallafen.visitor.ui.fragment.account.EditAccountFragment;

public final class EditAccountMembersInjector {
    
    public static void injectPresenter(
            final EditAccountFragment instance,
            final EditAccountPresenter presenter
    ) {
        instance.presenter = presenter;
    }
}
