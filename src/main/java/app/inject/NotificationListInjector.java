/*
 * Entry point whose single method injects dependencies into a NotificationListFragment.
 */
package app.inject;

import com.tallafen.visitor.ui.fragment.account.NotificationListFragment;

public interface NotificationListInjector {
  void inject(NotificationListFragment fragment);
}
