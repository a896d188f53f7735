/*
 * Single static setter that writes the presenter into a SignUp4Fragment's field, with no null
 * check.
 */
package face.camera;

import com.tallafen.visitor.presentation.presenter.register.SignUp4Presenter;
import com.tallafen.visitor.ui.fragment.register.SignUp4Fragment;

/**
 * 用于注入 {@link SignUp4Fragment} 的所有带注释的字段
 */
public final class SignUp4FragmentInjections {
  public static void setPresenter(SignUp4Fragment instance, SignUp4Presenter presenter) {
    instance.presenter = presenter;
  }
}
