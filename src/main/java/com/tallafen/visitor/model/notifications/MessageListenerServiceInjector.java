/*
 * Declares the method the component, once cast to this type, uses to inject a
 * MessageListenerService.
 */
package com.tallafen.visitor.model.notifications;

public interface MessageListenerServiceInjector {
  void injectMessageListenerService(MessageListenerService arg0);
}
