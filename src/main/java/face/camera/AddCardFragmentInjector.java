/*
 * Injection hook that HiltAddCardFragment reaches by casting its component object to this type.
 */
package face.camera;

import com.tallafen.visitor.ui.fragment.register.AddCardFragment;

public interface AddCardFragmentInjector {
  /**
   * 注入 {@link AddCardFragment}
   */
  void injectAddCardFragment(AddCardFragment addCardFragment);
}
