/*
 * Static setter that writes an IdRecognitionPresenter into an IdRecognitionFragment's presenter
 * field.
 */
package app.camera;

import com.tallafen.visitor.presentation.presenter.register.IdRecognitionPresenter;
import com.tallafen.visitor.ui.fragment.register.IdRecognitionFragment;

public final class IdRecognitionFragmentInjection
{
    public static void injectPresenter( IdRecognitionFragment idRecognitionFragment,
                                        IdRecognitionPresenter presenter )
    {
        // Plain assignment: null is stored and any earlier presenter replaced.
        idRecognitionFragment.presenter = presenter;
    }
}
