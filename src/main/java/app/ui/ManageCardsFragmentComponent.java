/*
 * Declares inject(ManageCardsFragment), invoked by HiltManageCardsFragmentBase on its generated
 * component.
 */
package app.ui;

import com.tallafen.visitor.ui.fragment.account.ManageCardsFragment;

public interface ManageCardsFragmentComponent {
    void inject(ManageCardsFragment manageCardsFragment);
}
