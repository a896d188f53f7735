/*
 * Single static setter that stores a NavigatorHolder into a BaseActivity's navigatorHolder field.
 */
package com.tallafen.visitor.ui.activity;

import app.navigation3.NavigatorHolder;

public final class BaseActivityInjection {
	public static void setLifecycleObserver(BaseActivity injectedInstance,
			NavigatorHolder value) {
		injectedInstance.navigatorHolder = value;
	}
}
