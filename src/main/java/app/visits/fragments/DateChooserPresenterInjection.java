/*
 * Assigns the supplied DateChooserPresenter directly to the fragment's presenter field, replacing
 * any earlier value, with no null check.
 */
package app.visits.fragments;

import com.tallafen.visitor.presentation.presenter.visits.DateChooserPresenter;
import com.tallafen.visitor.ui.fragment.visits.DateChooserFragment;

public final class DateChooserPresenterInjection {
   public static void injectPresenter(DateChooserFragment fragment, DateChooserPresenter presenter) {
      fragment.presenter = presenter;
   }
}
