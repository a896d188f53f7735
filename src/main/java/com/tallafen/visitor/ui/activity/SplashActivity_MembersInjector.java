/*
 * Sets a SplashActivity's presenter field directly to the given SplashPresenter.
 */
package com.tallafen.visitor.ui.activity;

import com.tallafen.visitor.presentation.presenter.SplashPresenter;

public final class SplashActivity_MembersInjector {
  public static void injectPresenter(SplashActivity instance, SplashPresenter presenter) {
    instance.presenter = presenter;
  }
}
