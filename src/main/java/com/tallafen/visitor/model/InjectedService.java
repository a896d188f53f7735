package com.tallafen.visitor.model;

import android.app.Service;

/**
 * Builds one component manager per service on first use and injects the IncomingCallService
 * subclass once, from onCreate.
 */
public abstract class InjectedService extends Service implements je.c_2 {
    private final Object componentLock = new Object();
    private volatile ge.i_2 componentManager;
    private boolean injected = false;

    InjectedService() {}

    @Override
    public final Object U0() {
        return getComponentManager().U0();
    }

    /**
     * Double-checked locking: the volatile field and the lock make concurrent first calls share
     * one manager.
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
        // The flag is set before injecting, so if the injection throws, a later call does not
        // retry it.
        if (!injected) {
            injected = true;
            ((IncomingCallServiceInjector) U0())
                    .injectService((IncomingCallService) je.e_2.a(this));
        }
    }

    @Override public void onCreate() {
        injectIfNeeded();
        super.onCreate();
    }
}
