/*
 * Puts the given ReportBugPresenter into ReportBugFragment's public presenter field by plain
 * assignment, without checks.
 */
package app.ui;

import com.tallafen.visitor.presentation.presenter.account.ReportBugPresenter;
import com.tallafen.visitor.ui.fragment.account.ReportBugFragment;

public final class ReportBugFragmentInjectors {
    public static void injectPresenter(ReportBugFragment target, ReportBugPresenter presenter) {
        target.presenter = presenter;
    }
}
