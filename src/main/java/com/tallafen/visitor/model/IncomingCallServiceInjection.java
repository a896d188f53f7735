/*
 * Static setters that each write one dependency into one field of an IncomingCallService by plain
 * assignment, with no null check, so a null argument is stored as given.
 */
package com.tallafen.visitor.model;

import api.AccountApi;
import app.alert.AlertSound;
import app.call.api.CallFetcher;
import app.legacy.UserLegacyProvider;
import app.notification2.NotificationStore;
import pusher.PusherHolder;

public final class IncomingCallServiceInjection {
	/**
	 * Setter names do not follow the field they write: this one puts an AccountApi into
	 * callStateTracker, so pick a setter by its parameter type and target field.
	 */
	public static void setJobRepository(IncomingCallService injectedInstance, AccountApi value) {
		injectedInstance.callStateTracker = value;
	}

	public static void setCallSettings(IncomingCallService injectedInstance, CallFetcher value) {
		injectedInstance.calls = value;
	}

	public static void setCallTracker(IncomingCallService injectedInstance, NotificationStore value) {
		injectedInstance.notifications = value;
	}

	public static void setCallUseCase(IncomingCallService injectedInstance, PusherHolder value) {
		injectedInstance.pusherHolder = value;
	}

	public static void setCallHandler(IncomingCallService injectedInstance, AlertSound value) {
		injectedInstance.ringtone = value;
	}

	public static void setCallState(IncomingCallService injectedInstance, UserLegacyProvider value) {
		injectedInstance.userProvider = value;
	}
}
