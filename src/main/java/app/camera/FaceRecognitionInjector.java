package app.camera;

import com.tallafen.visitor.ui.fragment.register.FaceRecognitionFragment;

/**
 * The fragment base casts generatedComponent() to this type, so the component must implement it.
 */
public interface FaceRecognitionInjector
{
    void inject( FaceRecognitionFragment faceRecognitionFragment );
}
