/*
 * Injection hook that HiltDocumentCropFragment calls on its cast component object.
 */
package face.camera;

import com.tallafen.visitor.ui.fragment.register.DocumentCropFragment;

public interface DocumentCropFragmentInjector {
  /**
   * 注入 {@link DocumentCropFragment}
   */
  void injectDocumentCropFragment(DocumentCropFragment documentCropFragment);
}
