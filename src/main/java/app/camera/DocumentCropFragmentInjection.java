/*
 * Static setter that stores a DocumentCropPresenter in a DocumentCropFragment's presenter field by
 * plain assignment.
 */
package app.camera;

import com.tallafen.visitor.presentation.presenter.register.DocumentCropPresenter;
import com.tallafen.visitor.ui.fragment.register.DocumentCropFragment;

public final class DocumentCropFragmentInjection
{
    public static void injectPresenter( DocumentCropFragment documentCropFragment,
                                        DocumentCropPresenter presenter )
    {
        documentCropFragment.presenter = presenter;
    }
}
