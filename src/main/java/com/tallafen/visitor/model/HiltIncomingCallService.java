/*
 * Base for the incoming-call service that supplies its Hilt component and fills its fields once.
 * onCreate() triggers injectIfNeeded(), which reaches the component through getComponentManager()
 * and calls injectIncomingCallService on it.
 */
package com.tallafen.visitor.model;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class HiltIncomingCallService extends Service implements GeneratedComponentManager<Object> {
  // Lazy initialized in getComponentManager()
  private volatile ServiceComponentManager componentManager;

  // Lock for singleton creation.
  private final Object componentManagerLock = new Object();

  /**
   * Guards injection without locking; after the first call it stays true for the service's life.
   */
  private boolean injected = false;

  HiltIncomingCallService() {
    super();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ServiceComponentManager getComponentManager() {
    // The volatile field lets later calls return without locking, and the repeated null check
    // under the lock makes sure only one manager is ever stored.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager =
              createComponentManager();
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
      // Flag is set first, so a thrown injection is never retried.
      injected = true;
      ((IncomingCallServiceInjector) generatedComponent()).injectIncomingCallService((IncomingCallService) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Runs before super.onCreate() so dependencies exist before the base class starts up.
    injectIfNeeded();
    super.onCreate();
  }

}
