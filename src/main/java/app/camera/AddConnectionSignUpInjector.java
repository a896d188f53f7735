package app.camera;

import com.tallafen.visitor.ui.fragment.register.AddConnectionSignUpFragment;

/**
 * The fragment base casts generatedComponent() to this type, so the component must implement it.
 */
public interface AddConnectionSignUpInjector {
    void inject( AddConnectionSignUpFragment addConnectionSignUpFragment );
}
