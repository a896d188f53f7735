/*
 * Declares one entry point that performs member injection on a NotificationListFragment.
 */
package app.ui;

import com.tallafen.visitor.ui.fragment.account.NotificationListFragment;

public interface NotificationListFragmentInjector {
    void inject(NotificationListFragment fragment);
}
