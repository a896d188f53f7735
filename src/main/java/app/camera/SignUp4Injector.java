package app.camera;

import com.tallafen.visitor.ui.fragment.register.SignUp4Fragment;

/**
 * The fragment base casts generatedComponent() to this type, so the component must implement it.
 */
public interface SignUp4Injector
{
    void inject( SignUp4Fragment signUp4Fragment );
}
