/*
 * Static setter that writes a SignUp2Presenter into a SignUp2Fragment's presenter field by plain
 * assignment.
 */
package app.camera;

import com.tallafen.visitor.presentation.presenter.register.SignUp2Presenter;
import com.tallafen.visitor.ui.fragment.register.SignUp2Fragment;

public final class SignUp2FragmentInjection
{
    public static void injectPresenter( SignUp2Fragment signUp2Fragment, SignUp2Presenter presenter )
    {
        signUp2Fragment.presenter = presenter;
    }
}
