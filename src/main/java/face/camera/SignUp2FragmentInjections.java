/*
 * Single static setter that writes the presenter into a SignUp2Fragment's field, with no null
 * check.
 */
package face.camera;

import com.tallafen.visitor.presentation.presenter.register.SignUp2Presenter;
import com.tallafen.visitor.ui.fragment.register.SignUp2Fragment;

/**
 * 用于注入任何需要 {@link SignUp2Fragment} 的所有带注释的字段
 */
public final class SignUp2FragmentInjections {
  public static void setPresenter(SignUp2Fragment instance, SignUp2Presenter presenter) {
    instance.presenter = presenter;
  }
}
