/*
 * Injection hook that HiltAddConnectionSignUpFragment calls after casting its component object to
 * this interface.
 */
package face.camera;

import com.tallafen.visitor.ui.fragment.register.AddConnectionSignUpFragment;

public interface AddConnectionSignUpFragmentInjector {
  /**
   * 注入 {@link AddConnectionSignUpFragment}
   */
  void injectAddConnectionSignUpFragment(AddConnectionSignUpFragment addConnectionSignUpFragment);
}
