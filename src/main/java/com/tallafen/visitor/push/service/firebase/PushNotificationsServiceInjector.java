package com.tallafen.visitor.push.service.firebase;

/**
 * InjectedFirebaseMessagingService casts the result of generatedComponent() to this type; anything
 * else throws ClassCastException.
 */
public interface PushNotificationsServiceInjector {
    void injectService(PushNotificationsService pushNotificationsService);
}
