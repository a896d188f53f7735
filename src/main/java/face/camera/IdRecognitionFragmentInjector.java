/*
 * Injection hook that HiltIdRecognitionFragment calls after casting its component object to this
 * interface.
 */
package face.camera;

import com.tallafen.visitor.ui.fragment.register.IdRecognitionFragment;

public interface IdRecognitionFragmentInjector {
  /**
   * 注入 {@link IdRecognitionFragment}
   */
  void injectIdRecognitionFragment(IdRecognitionFragment idRecognitionFragment);
}
