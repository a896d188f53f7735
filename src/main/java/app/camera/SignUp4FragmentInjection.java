/*
 * Static setter that writes a SignUp4Presenter into a SignUp4Fragment's presenter field by plain
 * assignment.
 */
package app.camera;

import com.tallafen.visitor.presentation.presenter.register.SignUp4Presenter;
import com.tallafen.visitor.ui.fragment.register.SignUp4Fragment;

public final class SignUp4FragmentInjection
{
    public static void injectPresenter( SignUp4Fragment signUp4Fragment, SignUp4Presenter presenter )
    {
        signUp4Fragment.presenter = presenter;
    }
}
