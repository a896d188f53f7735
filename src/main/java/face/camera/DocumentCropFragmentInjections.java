/*
 * Single static setter that stores the presenter straight into a DocumentCropFragment's field,
 * overwriting any earlier value.
 */
package face.camera;

import com.tallafen.visitor.presentation.presenter.register.DocumentCropPresenter;
import com.tallafen.visitor.ui.fragment.register.DocumentCropFragment;

/**
 * 用于注入 {@link DocumentCropFragment} 的所有带注释的字段
 */
public final class DocumentCropFragmentInjections {
  public static void setPresenter(DocumentCropFragment instance,
      DocumentCropPresenter presenter) {
    instance.presenter = presenter;
  }
}
