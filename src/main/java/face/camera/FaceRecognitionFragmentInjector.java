/*
 * Injection hook that HiltFaceRecognitionFragment invokes after casting its component object to
 * this type.
 */
package face.camera;

import com.tallafen.visitor.ui.fragment.register.FaceRecognitionFragment;

public interface FaceRecognitionFragmentInjector {
  /**
   * 注入 {@link FaceRecognitionFragment}
   */
  void injectFaceRecognitionFragment(FaceRecognitionFragment faceRecognitionFragment);
}
