/*
 * Stores the supplied VisitDetailsPresenter directly in the fragment's presenter field, replacing
 * any prior value, without a null check.
 */
package app.visits.fragments;

import com.tallafen.visitor.presentation.presenter.visits.VisitDetailsPresenter;
import com.tallafen.visitor.ui.fragment.visits.VisitDetailsFragment;

public final class VisitDetailsPresenterInjection {
   public static void injectPresenter(VisitDetailsFragment fragment, VisitDetailsPresenter presenter) {
      fragment.presenter = presenter;
   }
}
