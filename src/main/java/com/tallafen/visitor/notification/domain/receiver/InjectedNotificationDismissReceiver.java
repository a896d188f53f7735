/*
 * Base broadcast receiver that injects the concrete NotificationDismissReceiver on onReceive. It
 * uses the component obtained from the given Context as a NotificationDismissReceiverInjector.
 */
package com.tallafen.visitor.notification.domain.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectedNotificationDismissReceiver extends BroadcastReceiver
        {
    /**
     * Read without the lock first, so the volatile write must be visible across threads.
     */
    private volatile boolean injected = false;
    private final Object lock = new Object();

    
	protected void injectReceiver(Context context) {
        if (!injected) {
        	synchronized(lock) {
	            if (!injected) {
            		((NotificationDismissReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context))
                        .injectReceiver(((NotificationDismissReceiver) UnsafeCasts.unsafeCast(this)));
            		// Flipped after the injector call completes; if that call throws, the flag
            		// stays false and a later broadcast injects again.
            		injected = true;
	            }
            }
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        injectReceiver(context);
    }
}
