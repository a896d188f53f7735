/*
 * Sets ManageCardsFragment's presenter to the given ManageCardsPresenter by direct public field
 * assignment, with no null check.
 */
package app.ui;

import com.tallafen.visitor.presentation.presenter.account.ManageCardsPresenter;
import com.tallafen.visitor.ui.fragment.account.ManageCardsFragment;

public final class ManageCardsFragmentInjectors {
    public static void injectPresenter(ManageCardsFragment target, ManageCardsPresenter presenter) {
        target.presenter = presenter;
    }
}
