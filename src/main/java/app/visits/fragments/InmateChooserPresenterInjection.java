/*
 * Writes the supplied InmateChooserPresenter straight into the fragment's presenter field,
 * replacing any previous value, without a null check.
 */
package app.visits.fragments;

import com.tallafen.visitor.presentation.presenter.visits.InmateChooserPresenter;
import com.tallafen.visitor.ui.fragment.visits.InmateChooserVisitsFragment;

public final class InmateChooserPresenterInjection {
   public static void injectPresenter(InmateChooserVisitsFragment fragment, InmateChooserPresenter presenter) {
      fragment.presenter = presenter;
   }
}
