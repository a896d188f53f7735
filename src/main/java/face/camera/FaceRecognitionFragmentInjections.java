/*
 * Single static setter that stores the presenter straight into a FaceRecognitionFragment's field,
 * with no null check.
 */
package face.camera;

import com.tallafen.visitor.presentation.presenter.register.FaceRecognitionPresenter;
import com.tallafen.visitor.ui.fragment.register.FaceRecognitionFragment;

/**
 * 用于注入 {@link FaceRecognitionFragment} 的所有带注释的字段
 */
public final class FaceRecognitionFragmentInjections {
  public static void setPresenter(FaceRecognitionFragment instance,
      FaceRecognitionPresenter presenter) {
    instance.presenter = presenter;
  }
}
