/*
 * Declares inject(HistoryFragment); HiltHistoryFragmentBase casts its component to this type to
 * inject.
 */
package app.ui;

import com.tallafen.visitor.ui.fragment.account.HistoryFragment;

public interface HistoryFragmentComponent {
    void inject(HistoryFragment historyFragment);
}
