/*
 * Declares inject(NestedEditPhotosFragment), invoked by HiltNestedEditPhotosFragmentBase through
 * its generated component.
 */
package app.ui;

import com.tallafen.visitor.ui.fragment.account.NestedEditPhotosFragment;

public interface NestedEditPhotosFragmentComponent {
    void inject(NestedEditPhotosFragment nestedEditPhotosFragment);
}
