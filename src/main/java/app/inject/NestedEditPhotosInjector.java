/*
 * Entry point whose single method injects dependencies into a NestedEditPhotosFragment.
 */
package app.inject;

import com.tallafen.visitor.ui.fragment.account.NestedEditPhotosFragment;

public interface NestedEditPhotosInjector {
  void inject(NestedEditPhotosFragment fragment);
}
