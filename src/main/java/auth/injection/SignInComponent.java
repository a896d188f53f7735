/*
 * Declares the single method a component uses to inject a SignInFragment.
 */
package auth.injection;

import com.tallafen.visitor.ui.fragment.auth.SignInFragment;

public interface SignInComponent {
    void inject(SignInFragment fragment);
}
