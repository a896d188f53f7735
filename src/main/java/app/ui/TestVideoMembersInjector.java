/*
 * Two independent static setters for a TestVideoFragment: one stores a MediaTrackPair in its path
 * field, the other stores a TestVideoPresenter in its presenter field; neither checks for null.
 */
package app.ui;

import com.tallafen.visitor.presentation.presenter.account.TestVideoPresenter;
import com.tallafen.visitor.ui.fragment.account.TestVideoFragment;

import media.MediaTrackPair;

public final class TestVideoMembersInjector {
    
    public static void injectService(
            final TestVideoFragment instance,
            final MediaTrackPair tp
    ) {
        instance.path = tp;
    }
    
    
    public static void injectPresenter(
            final TestVideoFragment instance,
            final TestVideoPresenter presenter
    ) {
        instance.presenter = presenter;
    }
}
