/*
 * Static setter that writes a FaceRecognitionPresenter into a FaceRecognitionFragment's presenter
 * field.
 */
package app.camera;

import com.tallafen.visitor.presentation.presenter.register.FaceRecognitionPresenter;
import com.tallafen.visitor.ui.fragment.register.FaceRecognitionFragment;

public final class FaceRecognitionFragmentInjection
{
    public static void injectPresenter( FaceRecognitionFragment faceRecognitionFragment,
                                        FaceRecognitionPresenter presenter )
    {
        // Plain assignment: null is stored as given.
        faceRecognitionFragment.presenter = presenter;
    }
}
