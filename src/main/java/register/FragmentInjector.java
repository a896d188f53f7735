/*
 * A contract for supplying a create-account fragment's dependencies in one call.
 */
package register;

import com.tallafen.visitor.ui.activity.register.CreateAccountFlowFragment;

public interface FragmentInjector {
    void inject(CreateAccountFlowFragment createAccountFlowFragment);
}
