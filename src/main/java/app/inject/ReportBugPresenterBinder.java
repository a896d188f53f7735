/*
 * Static setter that assigns the given presenter to ReportBugFragment's presenter field,
 * overwriting any prior value.
 */
package app.inject;

import com.tallafen.visitor.presentation.presenter.account.ReportBugPresenter;
import com.tallafen.visitor.ui.fragment.account.ReportBugFragment;

public final class ReportBugPresenterBinder {
  public static void injectPresenter(ReportBugFragment instance, ReportBugPresenter presenter) {
    instance.presenter = presenter;
  }
}
