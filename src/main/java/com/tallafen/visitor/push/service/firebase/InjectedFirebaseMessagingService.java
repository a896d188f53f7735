/*
 * Base Firebase messaging service that injects the concrete PushNotificationsService in onCreate,
 * before the superclass onCreate runs. The component comes from a ServiceComponentManager that is
 * created lazily on the first generatedComponent call. That component is cast to
 * PushNotificationsServiceInjector, and the cast throws for any other component type.
 */
package com.tallafen.visitor.push.service.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectedFirebaseMessagingService extends FirebaseMessagingService
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private final Object componentLock = new Object();
    private volatile ServiceComponentManager componentManager;
    private boolean injected = false;

    InjectedFirebaseMessagingService() {}

    @Override
    public final Object generatedComponent() {
      return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking on the volatile field lets only one thread create the manager, and
     * later calls return without locking.
     */
    public final ServiceComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }


    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, so a throwing injection is not attempted again.
            injected = true;
            ((PushNotificationsServiceInjector) generatedComponent())
                    .injectService(UnsafeCasts.<PushNotificationsService>unsafeCast(this));
        }
    }


    @Override public void onCreate() {
        injectIfNeeded();
        super.onCreate();
    }
    
}
