/*
 * Single static setter that stores a LoginPresenter into a LoginActivity's loginPresenter field,
 * with no null check.
 */
package com.tallafen.visitor.ui.activity.auth;

import com.tallafen.visitor.presentation.presenter.auth.LoginPresenter;

public final class LoginActivityInjection {
	public static void setPresenter(LoginActivity injectedInstance, LoginPresenter value) {
		injectedInstance.loginPresenter = value;
	}
}
