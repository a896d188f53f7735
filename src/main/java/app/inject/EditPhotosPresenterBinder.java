/*
 * Writes the supplied presenter straight into the EditPhotosFragment's presenter field, replacing
 * whatever it held.
 */
package app.inject;

import com.tallafen.visitor.presentation.presenter.account.EditPhotosPresenter;
import com.tallafen.visitor.ui.fragment.account.EditPhotosFragment;

public final class EditPhotosPresenterBinder {
  public static void injectPresenter(EditPhotosFragment instance, EditPhotosPresenter presenter) {
    instance.presenter = presenter;
  }
}
