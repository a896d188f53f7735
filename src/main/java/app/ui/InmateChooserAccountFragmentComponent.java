/*
 * Declares inject(InmateChooserAccountFragment), the call HiltInmateChooserFragmentBase makes on
 * its component.
 */
package app.ui;

import com.tallafen.visitor.ui.fragment.account.InmateChooserAccountFragment;

public interface InmateChooserAccountFragmentComponent {
    void inject(InmateChooserAccountFragment inmateChooserAccountFragment);
}
