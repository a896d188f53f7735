/*
 * Assigns the supplied TimeChooserPresenter to the fragment's presenter field, overwriting any
 * earlier value, with no null check.
 */
package app.visits.fragments;

import com.tallafen.visitor.presentation.presenter.visits.TimeChooserPresenter;
import com.tallafen.visitor.ui.fragment.visits.TimeChooserFragment;

public final class TimeChooserPresenterInjection {
   public static void injectPresenter(TimeChooserFragment fragment, TimeChooserPresenter presenter) {
      fragment.presenter = presenter;
   }
}
