/*
 * Base service that builds its dependency component on first use and injects the concrete
 * IncomingCallService once, from onCreate, before the superclass onCreate runs.
 * getComponentManager creates the ServiceComponentManager lazily, and generatedComponent delegates
 * to it. injectIfNeeded casts that component to IncomingCallServiceInjector and passes this
 * instance cast to IncomingCallService.
 */
package com.tallafen.visitor.model;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectedService extends Service implements GeneratedComponentManager<Object> {
    private final Object componentLock = new Object();
    private volatile ServiceComponentManager componentManager;
    private boolean injected = false;

    InjectedService() {}

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking on the volatile field means concurrent first calls create only one
     * manager, and later calls skip the lock.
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
            // The flag is set before injecting, so if injection throws it is not attempted again.
            injected = true;
            ((IncomingCallServiceInjector) generatedComponent())
                    .injectIncomingCallService((IncomingCallService) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override public void onCreate() {
        injectIfNeeded();
        super.onCreate();
    }
}
