/*
 * Static setters that store a dependency and a presenter straight into an AddCardFragment, one
 * field per method, with no null check.
 */
package face.camera;

import com.tallafen.visitor.presentation.presenter.AddCardPresenter;
import com.tallafen.visitor.ui.fragment.register.AddCardFragment;

import addcard.AddCardDependency;

/**
 * 在 {@link AddCardFragment} 中注入所有带注释的字段
 */
public final class AddCardFragmentInjections {
  /**
   * AddCardFragment is in another package, so the field it writes must be public for this
   * assignment to compile.
   */
  public static void setDependency(AddCardFragment instance, AddCardDependency dependency) {
    instance.dependency = dependency;
  }

  public static void setPresenter(AddCardFragment instance, AddCardPresenter presenter) {
    instance.presenter = presenter;
  }
}
