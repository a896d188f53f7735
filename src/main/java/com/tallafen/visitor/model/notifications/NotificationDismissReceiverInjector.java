/*
 * Declares the method the receiver's component, once cast to this type, uses to inject a
 * NotificationDismissReceiver.
 */
package com.tallafen.visitor.model.notifications;

public interface NotificationDismissReceiverInjector {
  void injectNotificationDismissReceiver(NotificationDismissReceiver notificationDismissReceiver);
}
