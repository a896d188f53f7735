/*
 * Static helper that places the given NotificationsPresenter into a NotificationListFragment's
 * presenter field, replacing any value already there.
 */
package app.ui;

import com.tallafen.visitor.presentation.presenter.account.NotificationsPresenter;
import com.tallafen.visitor.ui.fragment.account.NotificationListFragment;

public final class NotificationListMembersInjector {
    
    public static void injectPresenter(
            final NotificationListFragment instance,
            final NotificationsPresenter presenter
    ) {
        instance.presenter = presenter;
    }
}
