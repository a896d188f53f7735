/*
 * Entry point whose single method injects dependencies into an EditPhotosFragment.
 */
package app.inject;

import com.tallafen.visitor.ui.fragment.account.EditPhotosFragment;

public interface EditPhotosInjector {
  void inject(EditPhotosFragment fragment);
}
