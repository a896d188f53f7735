/*
 * Injection hook that HiltSignUp2Fragment calls on its cast component object.
 */
package face.camera;

import com.tallafen.visitor.ui.fragment.register.SignUp2Fragment;

public interface SignUp2FragmentInjector {
  /**
   * 注入 {@link SignUp2Fragment}
   */
  void injectSignUp2Fragment(SignUp2Fragment signUp2Fragment);
}
