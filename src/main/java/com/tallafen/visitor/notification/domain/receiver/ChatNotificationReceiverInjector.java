package com.tallafen.visitor.notification.domain.receiver;

/**
 * InjectedChatNotificationReceiver casts the result of
 * BroadcastReceiverComponentManager.generatedComponent(context) to this type before injecting.
 */
public interface ChatNotificationReceiverInjector {
    void injectReceiver(ChatNotificationBroadcastReceiver receiver);
}
