/*
 * Static setter that stores an InmateChooserPresenter in the fragment's presenter field, replacing
 * any previous one.
 */
package app.inject;

import com.tallafen.visitor.presentation.presenter.account.InmateChooserPresenter;
import com.tallafen.visitor.ui.fragment.account.InmateChooserAccountFragment;

public final class InmateChooserPresenterBinder {
  public static void injectPresenter(InmateChooserAccountFragment instance, InmateChooserPresenter presenter) {
    instance.presenter = presenter;
  }
}
