package app.camera;

import com.tallafen.visitor.ui.fragment.register.SignUp1Fragment;

/**
 * The fragment base casts generatedComponent() to this type, so the component must implement it.
 */
public interface SignUp1Injector
{
    void inject( SignUp1Fragment signUp1Fragment );
}
