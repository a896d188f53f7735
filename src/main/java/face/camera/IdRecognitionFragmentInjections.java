/*
 * Single static setter that stores the presenter straight into an IdRecognitionFragment's field,
 * overwriting any earlier value without a null check.
 */
package face.camera;

import com.tallafen.visitor.presentation.presenter.register.IdRecognitionPresenter;
import com.tallafen.visitor.ui.fragment.register.IdRecognitionFragment;

/**
 * 用于注入任何需要 {@link IdRecognitionFragment}
 * 的所有带注释的字段。
 */
public final class IdRecognitionFragmentInjections {
  public static void setPresenter(IdRecognitionFragment instance, IdRecognitionPresenter presenter) {
    instance.presenter = presenter;
  }
}
