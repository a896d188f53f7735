/*
 * Declares one entry point that performs member injection on an AddConnectionFragment.
 */
package app.ui;

import com.tallafen.visitor.ui.fragment.account.AddConnectionFragment;

public interface AddConnectionFragmentInjector {
    void inject(AddConnectionFragment fragment);
}
