/*
 * Declares the single method a component uses to inject a VerifyMethodFragment.
 */
package auth.injection;

import com.tallafen.visitor.ui.fragment.auth.VerifyMethodFragment;

public interface VerifyMethodComponent {
    void inject(VerifyMethodFragment fragment);
}
