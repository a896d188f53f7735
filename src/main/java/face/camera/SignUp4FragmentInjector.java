/*
 * Injection hook that HiltSignUp4Fragment calls on its cast component object.
 */
package face.camera;

import com.tallafen.visitor.ui.fragment.register.SignUp4Fragment;

public interface SignUp4FragmentInjector {
  /**
   * 注入 {@link SignUp4Fragment}
   */
  void injectSignUp4Fragment(SignUp4Fragment signUp4Fragment);
}
