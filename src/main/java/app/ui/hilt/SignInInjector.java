/*
 * Injection hook reached by BaseSignInFragment casting its component to this type.
 */
package app.ui.hilt;

import com.tallafen.visitor.ui.fragment.auth.SignInFragment;

public interface SignInInjector {
  void injectSignInFragment(SignInFragment fragment);
}
