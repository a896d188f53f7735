/*
 * Static setter that places the given presenter in HelpFragment's presenter field, replacing any
 * earlier value.
 */
package app.inject;

import com.tallafen.visitor.presentation.presenter.account.HelpPresenter;
import com.tallafen.visitor.ui.fragment.account.HelpFragment;

public final class HelpPresenterBinder {
  public static void injectPresenter(HelpFragment instance, HelpPresenter presenter) {
    instance.presenter = presenter;
  }
}
