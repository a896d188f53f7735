/*
 * Declares one entry point that performs member injection on a TestVideoFragment.
 */
package app.ui;

import com.tallafen.visitor.ui.fragment.account.TestVideoFragment;

public interface TestVideoFragmentInjector {
    void inject(TestVideoFragment fragment);
}
