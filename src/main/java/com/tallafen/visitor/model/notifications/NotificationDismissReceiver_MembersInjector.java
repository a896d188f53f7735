/*
 * injectDismissHandler stores the given NotificationRepository in the receiver's repository field.
 */
package com.tallafen.visitor.model.notifications;

import app.notifications2.NotificationRepository;

public final class NotificationDismissReceiver_MembersInjector {
  public static void injectDismissHandler(NotificationDismissReceiver instance,
      NotificationRepository dismissHandler) {
    instance.repository = dismissHandler;
  }
}
