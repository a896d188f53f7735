/*
 * Static setter that stores a NotificationsPresenter in the fragment's presenter field, replacing
 * any earlier value.
 */
package app.inject;

import com.tallafen.visitor.presentation.presenter.account.NotificationsPresenter;
import com.tallafen.visitor.ui.fragment.account.NotificationListFragment;

public final class NotificationListPresenterBinder {
  public static void injectPresenter(NotificationListFragment instance, NotificationsPresenter presenter) {
    instance.presenter = presenter;
  }
}
