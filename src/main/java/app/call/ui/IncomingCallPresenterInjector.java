/*
 * Assigns a presenter directly to the fragment's presenter field, so that field must be visible
 * from this package.
 */
package app.call.ui;

import com.tallafen.visitor.presentation.presenter.calls.IncomingCallPresenter;
import com.tallafen.visitor.ui.fragment.calls.IncomingCallFragment;

public final class IncomingCallPresenterInjector {
    public static void injectPresenter(IncomingCallFragment fragment, IncomingCallPresenter presenter) {
        fragment.presenter = presenter;
    }
}
