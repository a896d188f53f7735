/*
 * Static setters that each assign one dependency into a PushNotificationsService field. The
 * PushEmitter and PushFactory are stored directly, while both sets arrive wrapped in javax.inject
 * Providers.
 */
package com.tallafen.visitor.push.service.firebase;

import java.util.Set;

import consumers.MessageConsumer;
import firebase.components.PushEmitter;
import firebase.components.PushFactory;

public final class PushNotificationsServiceInjection {
	/**
	 * The consumers are stored wrapped in a Provider, not as a ready set.
	 */
	public static void setTopics(PushNotificationsService injectedInstance,
			javax.inject.Provider<Set<MessageConsumer>> value) {
		injectedInstance.messageConsumers = value;
	}

	public static void setTokenStore(PushNotificationsService injectedInstance,
			PushEmitter value) {
		injectedInstance.pushEmitter = value;
	}

	/**
	 * Like the consumers, the token listeners stay behind a Provider; nothing is taken from it
	 * here.
	 */
	public static void setTokenListeners(PushNotificationsService injectedInstance,
			javax.inject.Provider<Set<app.push.bridge.PushTokenListener>> value) {
		injectedInstance.tokenListeners = value;
	}

	public static void setMessageHandler(PushNotificationsService injectedInstance,
			PushFactory value) {
		injectedInstance.pushFactory = value;
	}
}
