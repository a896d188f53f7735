package app.camera;

import com.tallafen.visitor.ui.fragment.register.SignUp2Fragment;

/**
 * The fragment base casts generatedComponent() to this type, so the component must implement it.
 */
public interface SignUp2Injector
{
    void inject( SignUp2Fragment signUp2Fragment );
}
