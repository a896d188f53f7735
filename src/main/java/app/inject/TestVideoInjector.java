/*
 * Entry point whose single method injects dependencies into a TestVideoFragment.
 */
package app.inject;

import com.tallafen.visitor.ui.fragment.account.TestVideoFragment;

public interface TestVideoInjector {
  void inject(TestVideoFragment fragment);
}
