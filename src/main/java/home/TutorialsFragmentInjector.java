/*
 * Provides one static setter that writes a presenter into a TutorialsFragment's presenter field,
 * replacing any earlier one.
 */
package home;

import com.tallafen.visitor.presentation.presenter.home.TutorialsPresenter;
import com.tallafen.visitor.ui.fragment.home.TutorialsFragment;

public final class TutorialsFragmentInjector {

    public static void injectPresenter(TutorialsFragment instance, TutorialsPresenter presenter) {
        instance.presenter = presenter;
    }
}
