/*
 * Static setters that store an IncomingCallHandler, a MainPresenter and a NavEventDispatcher into
 * MainActivity fields; setRouter writes the IncomingCallHandler into preferencesStore, so match
 * setters by parameter type.
 */
package com.tallafen.visitor.ui.activity;

import app.legacy.IncomingCallHandler;
import app.nav.screen.NavEventDispatcher;

import com.tallafen.visitor.presentation.presenter.MainPresenter;

public final class MainActivityInjection {
	public static void setRouter(MainActivity injectedInstance, IncomingCallHandler value) {
		injectedInstance.preferencesStore = value;
	}

	public static void setPresenter(MainActivity injectedInstance, MainPresenter value) {
		injectedInstance.mainPresenter = value;
	}

	public static void setNavigator(MainActivity injectedInstance, NavEventDispatcher value) {
		injectedInstance.navEvents = value;
	}
}
