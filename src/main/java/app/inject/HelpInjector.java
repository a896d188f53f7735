/*
 * Entry point whose single method injects dependencies into a HelpFragment.
 */
package app.inject;

import com.tallafen.visitor.ui.fragment.account.HelpFragment;

public interface HelpInjector {
  void inject(HelpFragment fragment);
}
