/*
 * Injection hook that HiltSignUp1Fragment calls on its cast component object.
 */
package face.camera;

import com.tallafen.visitor.ui.fragment.register.SignUp1Fragment;

public interface SignUp1FragmentInjector {
  /**
   * 注入 {@link SignUp1Fragment}
   */
  void injectSignUp1Fragment(SignUp1Fragment signUp1Fragment);
}
