package app.camera;

import com.tallafen.visitor.presentation.presenter.register.SignUp1Presenter;
import com.tallafen.visitor.ui.fragment.register.SignUp1Fragment;

/**
 * Field injection for {@link SignUp1Fragment}.
 */
public final class SignUp1FragmentInjection
{
    /**
     * Plain assignment: null is stored and an earlier presenter is replaced.
     */
    public static void injectPresenter( SignUp1Fragment signUp1Fragment, SignUp1Presenter presenter )
    {
        signUp1Fragment.presenter = presenter;
    }
}
