/*
 * Static setters that each store one dependency in a field of a ChatNotificationBroadcastReceiver
 * by plain assignment, without null checks.
 */
package com.tallafen.visitor.notification.domain.receiver;

import app.notification2.NotificationStore;
import app.notification4.ChatPendingIntentFactory;
import app.notification4.ReplyNotificationActions;
import app.draralix.DraraLixEditor;
import coroutines.dispatchers.Dispatchers;

public final class ChatNotificationReceiverInjection {
	/**
	 * Setter names differ from the fields they fill: setNotifier stores a DraraLixEditor into
	 * chatConversation and setMessageStore stores Dispatchers into dispatchers, so pick a setter
	 * by its parameter type.
	 */
	public static void setNotifier(ChatNotificationBroadcastReceiver injectedInstance,
			DraraLixEditor value) {
		injectedInstance.chatConversation = value;
	}

	public static void setMessageStore(ChatNotificationBroadcastReceiver injectedInstance,
			Dispatchers value) {
		injectedInstance.dispatchers = value;
	}

	public static void setReplyHandler(ChatNotificationBroadcastReceiver injectedInstance,
			ChatPendingIntentFactory value) {
		injectedInstance.intents = value;
	}

	public static void setTracker(ChatNotificationBroadcastReceiver injectedInstance,
			NotificationStore value) {
		injectedInstance.notifications = value;
	}

	public static void setChatUseCase(ChatNotificationBroadcastReceiver injectedInstance,
			ReplyNotificationActions value) {
		// The ReplyNotificationActions value lands in the field named replayActions.
		injectedInstance.replayActions = value;
	}
}
