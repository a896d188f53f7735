package app.camera;

import com.tallafen.visitor.ui.fragment.register.DocumentCropFragment;

/**
 * The fragment base casts generatedComponent() to this type, so the component must implement it.
 */
public interface DocumentCropInjector
{
    void inject( DocumentCropFragment documentCropFragment );
}
