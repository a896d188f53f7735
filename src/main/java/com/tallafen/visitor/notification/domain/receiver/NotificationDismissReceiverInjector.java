package com.tallafen.visitor.notification.domain.receiver;

/**
 * InjectedNotificationDismissReceiver casts the result of
 * BroadcastReceiverComponentManager.generatedComponent(context) to this type before injecting.
 */
public interface NotificationDismissReceiverInjector {
    void injectReceiver(NotificationDismissReceiver receiver);
}
