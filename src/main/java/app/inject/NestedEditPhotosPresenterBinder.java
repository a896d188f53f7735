/*
 * Static setter that assigns the given presenter to the NestedEditPhotosFragment's presenter
 * field; a later call overwrites an earlier one.
 */
package app.inject;

import com.tallafen.visitor.presentation.presenter.account.NestedEditPhotosPresenter;
import com.tallafen.visitor.ui.fragment.account.NestedEditPhotosFragment;

public final class NestedEditPhotosPresenterBinder {
  public static void injectPresenter(NestedEditPhotosFragment instance, NestedEditPhotosPresenter presenter) {
    instance.presenter = presenter;
  }
}
