/*
 * Static setter that assigns the given presenter to the fragment's presenter field, replacing any
 * earlier value.
 */
package app.inject;

import com.tallafen.visitor.presentation.presenter.account.EditAccountPresenter;
import com.tallafen.visitor.ui.fragment.account.EditAccountFragment;

public final class EditAccountPresenterBinder {
  public static void injectPresenter(EditAccountFragment instance, EditAccountPresenter presenter) {
    instance.presenter = presenter;
  }
}
