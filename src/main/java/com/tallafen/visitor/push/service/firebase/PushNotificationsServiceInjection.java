package com.tallafen.visitor.push.service.firebase;

import java.util.Set;

import app.call.api.CallListener;
import app.push.MessageConsumer;
import firebase.components.PushEmitter;
import firebase.components.PushFactory;

/**
 * Static setters that assign each dependency straight into a PushNotificationsService field,
 * overwriting any earlier value.
 */
public final class PushNotificationsServiceInjection {
	public static void setSettings(PushNotificationsService injectedInstance,
			CallListener value) {
		injectedInstance.settings = value;
	}

	/**
	 * The consumers are stored wrapped in Yd.a_2, not as a ready set.
	 */
	public static void setTopics(PushNotificationsService injectedInstance,
			Yd.a_2<Set<MessageConsumer>> value) {
		injectedInstance.messageConsumers = value;
	}

	public static void setTokenStore(PushNotificationsService injectedInstance,
			PushEmitter value) {
		injectedInstance.pushEmitter = value;
	}

	public static void setMessageHandler(PushNotificationsService injectedInstance,
			PushFactory value) {
		injectedInstance.pushFactory = value;
	}
}
