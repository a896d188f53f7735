package com.tallafen.visitor.notification.domain.receiver;

/**
 * InjectedChatNotificationReceiver casts the result of ge.e_2.a(context) to this type before
 * injecting.
 */
public interface ChatNotificationReceiverInjector {
    void injectReceiver(ChatNotificationBroadcastReceiver receiver);
}
