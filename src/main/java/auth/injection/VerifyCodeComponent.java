/*
 * Declares the single method a component uses to inject a VerifyCodeFragment.
 */
package auth.injection;

import com.tallafen.visitor.ui.fragment.auth.VerifyCodeFragment;

public interface VerifyCodeComponent {
    void inject(VerifyCodeFragment fragment);
}
