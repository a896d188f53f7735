/*
 * Entry point whose single method injects dependencies into an InmateChooserAccountFragment.
 */
package app.inject;

import com.tallafen.visitor.ui.fragment.account.InmateChooserAccountFragment;

public interface InmateChooserAccountInjector {
  void inject(InmateChooserAccountFragment fragment);
}
