/*
 * Static setters that store Dispatchers and a NotificationStore into a
 * NotificationDismissReceiver's fields by plain assignment; setDismissHandler takes the
 * Dispatchers value.
 */
package com.tallafen.visitor.notification.domain.receiver;

import app.notification2.NotificationStore;
import coroutines.dispatchers.Dispatchers;

public final class NotificationDismissReceiverInjection {
	public static void setDismissHandler(NotificationDismissReceiver injectedInstance,
			Dispatchers value) {
		injectedInstance.dispatchers = value;
	}

	public static void setTracker(NotificationDismissReceiver injectedInstance,
			NotificationStore value) {
		injectedInstance.notifications = value;
	}
}
