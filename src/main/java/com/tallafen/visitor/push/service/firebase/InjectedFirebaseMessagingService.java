package com.tallafen.visitor.push.service.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Creates one component manager lazily and injects the PushNotificationsService subclass once,
 * from onCreate.
 */
public abstract class InjectedFirebaseMessagingService extends FirebaseMessagingService
        implements je.c_2 {
    private final Object componentLock = new Object();
    private volatile ge.i_2 componentManager;
    private boolean injected = false;

    InjectedFirebaseMessagingService() {}

    @Override
    public final Object U0() {
      return getComponentManager().U0();
    }

    /**
     * Double-checked locking: the volatile field and the lock give concurrent first callers the
     * same manager.
     */
    public final ge.i_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ge.i_2 createComponentManager() {
        return new ge.i_2(this);
    }


    protected void injectIfNeeded() {
        // The flag is set before injecting, so a throwing injection is not attempted again.
        if (!injected) {
            injected = true;
            ((PushNotificationsServiceInjector) U0())
                    .injectService((PushNotificationsService) je.e_2.a(this));
        }
    }


    @Override public void onCreate() {
        injectIfNeeded();
        super.onCreate();
    }
    
}
