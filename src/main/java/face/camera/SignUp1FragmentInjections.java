/*
 * Single static setter that writes the presenter into a SignUp1Fragment's field, with no null
 * check.
 */
package face.camera;

import com.tallafen.visitor.presentation.presenter.register.SignUp1Presenter;
import com.tallafen.visitor.ui.fragment.register.SignUp1Fragment;

/**
 * 用于注入 {@link SignUp1Fragment} 的所有带注释的字段
 */
public final class SignUp1FragmentInjections {
  public static void setPresenter(SignUp1Fragment instance,
      SignUp1Presenter presenter) {
    instance.presenter = presenter;
  }
}
