/*
 * Entry point whose single method injects dependencies into an EditAccountFragment.
 */
package app.inject;

import com.tallafen.visitor.ui.fragment.account.EditAccountFragment;

public interface EditAccountInjector {
  void inject(EditAccountFragment fragment);
}
