/*
 * Static setters that store a DeepLinkParser into extractDeepLink, via setNavigator, and a
 * SplashPresenter into presenter, by plain assignment.
 */
package com.tallafen.visitor.ui.activity;

import app.deeplink.DeepLinkParser;

import com.tallafen.visitor.presentation.presenter.SplashPresenter;

public final class SplashActivityInjection {
	public static void setNavigator(SplashActivity injectedInstance, DeepLinkParser value) {
		injectedInstance.extractDeepLink = value;
	}

	public static void setPresenter(SplashActivity injectedInstance, SplashPresenter value) {
		injectedInstance.presenter = value;
	}
}
