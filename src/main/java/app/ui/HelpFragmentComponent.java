/*
 * Declares inject(HelpFragment); HiltHelpFragmentBase casts its generated component to this type.
 */
package app.ui;

import com.tallafen.visitor.ui.fragment.account.HelpFragment;

public interface HelpFragmentComponent {
    void inject(HelpFragment helpFragment);
}
