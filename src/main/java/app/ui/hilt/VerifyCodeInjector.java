/*
 * Injection hook reached by BaseVerifyCodeFragment casting its component to this type.
 */
package app.ui.hilt;

import com.tallafen.visitor.ui.fragment.auth.VerifyCodeFragment;

public interface VerifyCodeInjector {
  void injectVerifyCodeFragment(VerifyCodeFragment fragment);
}
