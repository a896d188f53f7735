/*
 * Declares inject(EditPhotosFragment), which HiltEditPhotosFragmentBase calls on its generated
 * component.
 */
package app.ui;

import com.tallafen.visitor.ui.fragment.account.EditPhotosFragment;

public interface EditPhotosFragmentComponent {
    void inject(EditPhotosFragment editPhotosFragment);
}
