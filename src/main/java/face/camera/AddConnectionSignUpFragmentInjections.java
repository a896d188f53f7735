/*
 * Static setters that store a FacilitiesSubjectWrapper and a presenter into an
 * AddConnectionSignUpFragment, one field per method.
 */
package face.camera;

import com.tallafen.visitor.presentation.presenter.register.AddConnectionSignUpPresenter;
import com.tallafen.visitor.ui.fragment.register.AddConnectionSignUpFragment;

import facilities.FacilitiesSubjectWrapper;

/**
 * 用于注入 {@link AddConnectionSignUpFragment} 的所有带注释的字段
 */
public final class AddConnectionSignUpFragmentInjections {
  /**
   * Overwrites whatever the field held and does no null check, so a null argument is stored as is.
   */
  public static void setDependency(AddConnectionSignUpFragment instance,
      FacilitiesSubjectWrapper dependency) {
    instance.dependency = dependency;
  }

  public static void setPresenter(AddConnectionSignUpFragment instance,
      AddConnectionSignUpPresenter presenter) {
    instance.presenter = presenter;
  }
}
