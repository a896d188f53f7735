/*
 * Holds a single static setter that assigns the given presenter to a PendingMivatiaFragment's
 * presenter field, overwriting what was there.
 */
package home;

import com.tallafen.visitor.presentation.presenter.home.PendingMivatiaPresenter;
import com.tallafen.visitor.ui.fragment.home.PendingMivatiaFragment;

public final class PendingMivatiaFragmentInjector {

    public static void injectPresenter(PendingMivatiaFragment fragment, PendingMivatiaPresenter presenter) {
        fragment.presenter = presenter;
    }
}
