package com.tallafen.visitor.notification.domain.receiver;

/**
 * InjectedNotificationDismissReceiver casts the result of ge.e_2.a(context) to this type before
 * injecting.
 */
public interface NotificationDismissReceiverInjector {
    void injectReceiver(NotificationDismissReceiver receiver);
}
