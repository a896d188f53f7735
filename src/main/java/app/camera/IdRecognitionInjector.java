package app.camera;

import com.tallafen.visitor.ui.fragment.register.IdRecognitionFragment;

/**
 * The fragment base casts generatedComponent() to this type, so the component must implement it.
 */
public interface IdRecognitionInjector {
    void inject( IdRecognitionFragment idRecognitionFragment );
}
