/*
 * Assigns a HistoryPresenter and a CardManager to a HistoryFragment's public presenter and
 * cardManager fields, one static setter each, with no null checks.
 */
package app.ui;

import com.tallafen.visitor.presentation.presenter.account.HistoryPresenter;
import com.tallafen.visitor.ui.fragment.account.HistoryFragment;

import card.CardManager;

public final class HistoryFragmentInjectors {
    public static void injectPresenter(HistoryFragment target, HistoryPresenter presenter) {
        target.presenter = presenter;
    }

    public static void injectDependency(HistoryFragment target, CardManager dependency) {
        target.cardManager = dependency;
    }
}
