/*
 * Declares one entry point that performs member injection on an EditAccountFragment.
 */
package app.ui;

import com.tallafen.visitor.ui.fragment.account.EditAccountFragment;

public interface EditAccountFragmentInjector {
    void inject(EditAccountFragment fragment);
}
