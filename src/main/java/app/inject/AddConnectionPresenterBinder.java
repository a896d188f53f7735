/*
 * Static setter that stores the given presenter in the fragment's addConnectionPresenter field,
 * overwriting any earlier value; a null presenter is stored as is.
 */
package app.inject;

import com.tallafen.visitor.presentation.presenter.account.AddConnectionPresenter;
import com.tallafen.visitor.ui.fragment.account.AddConnectionFragment;

public final class AddConnectionPresenterBinder {
  public static void injectPresenter(AddConnectionFragment instance, AddConnectionPresenter addConnectionPresenter) {
    instance.addConnectionPresenter = addConnectionPresenter;
  }
}
