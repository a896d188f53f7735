/*
 * Injection hook reached by BaseVerifyMethodFragment casting its component to this type.
 */
package app.ui.hilt;

import com.tallafen.visitor.ui.fragment.auth.VerifyMethodFragment;

public interface VerifyMethodInjector {
  void injectVerifyMethodFragment(VerifyMethodFragment fragment);
}
