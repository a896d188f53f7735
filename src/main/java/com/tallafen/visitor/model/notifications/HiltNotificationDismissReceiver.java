/*
 * Base broadcast receiver that injects its NotificationDismissReceiver subclass when the first
 * broadcast arrives, using the component that BroadcastReceiverComponentManager gets from the
 * receiving Context.
 */
package com.tallafen.visitor.model.notifications;

import dagger.hilt.internal.UnsafeCasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

public abstract class HiltNotificationDismissReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectLock = new Object();

  private final boolean injectable;

  public HiltNotificationDismissReceiver() {
    injectable = false;
  }

  protected void injectIfNeeded(Context context) {
    // Double-checked with a volatile flag and a lock, so broadcasts arriving at the same time
    // still inject only once.
    if (!injected) {
      synchronized (injectLock) {
        if (!injected) {
          ((NotificationDismissReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectNotificationDismissReceiver((NotificationDismissReceiver) UnsafeCasts.unsafeCast(this));
          // Set only after injection succeeds, so if injection throws it is tried again on the
          // next broadcast.
          injected = true;
        }
      }
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // A subclass gets injected only if its onReceive calls this one first.
    injectIfNeeded(context);
  }

}
