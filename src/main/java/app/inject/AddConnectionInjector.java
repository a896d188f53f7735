/*
 * Entry point whose single method injects dependencies into an AddConnectionFragment.
 */
package app.inject;

import com.tallafen.visitor.ui.fragment.account.AddConnectionFragment;

public interface AddConnectionInjector {

    void inject(AddConnectionFragment fragment);
}
