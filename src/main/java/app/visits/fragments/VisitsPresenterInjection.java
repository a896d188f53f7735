/*
 * Assigns the supplied VisitsPresenter to the fragment's presenter field, overwriting any earlier
 * value, without a null check.
 */
package app.visits.fragments;

import com.tallafen.visitor.presentation.presenter.visits.VisitsPresenter;
import com.tallafen.visitor.ui.fragment.visits.VisitsFragment;

public final class VisitsPresenterInjection {
   public static void injectPresenter(VisitsFragment fragment, VisitsPresenter presenter) {
      fragment.presenter = presenter;
   }
}
