/*
 * Offers one static setter that stores the given presenter in an InmateDetailFragment's presenter
 * field, replacing any earlier value.
 */
package home;

import com.tallafen.visitor.presentation.presenter.home.InmateDetailPresenter;
import com.tallafen.visitor.ui.fragment.home.InmateDetailFragment;

public final class InmateDetailFragmentInjector {

    public static void injectPresenter(InmateDetailFragment instance, InmateDetailPresenter presenter) {
        instance.presenter = presenter;
    }
}
